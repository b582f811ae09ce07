/*
 * Binds the invitationcodex5 layout, pairing its LinearLayout root with two required children: a
 * VerticalSwipeRefreshLayout and an X5ObserWebView. inflate builds the tree, and bind resolves
 * both children in order before creating the instance.
 */
package com.zenvivo.bzcommunity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.VerticalSwipeRefreshLayout;
import com.zenvivo.bzcommunity.util.X5ObserWebView;

public final class Invitationcodex5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerticalSwipeRefreshLayout lfh5swipeContainer;

  @NonNull
  public final X5ObserWebView webview;

  private Invitationcodex5Binding(@NonNull LinearLayout rootView,
      @NonNull VerticalSwipeRefreshLayout lfh5swipeContainer, @NonNull X5ObserWebView webview) {
    this.rootView = rootView;
    this.lfh5swipeContainer = lfh5swipeContainer;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Invitationcodex5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Invitationcodex5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind always sees the layout's root; attaching afterwards
    // through addView requires a non-null parent.
    View root = inflater.inflate(R.layout.invitationcodex5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Invitationcodex5Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.lfh5swipe_container;
      // Looked up first, so if both views are missing, the exception names lfh5swipe_container and
      // not webview.
      VerticalSwipeRefreshLayout lfh5swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (lfh5swipeContainer == null) {
        break missingId;
      }

      id = R.id.webview;
      // Found by searching below the root, so it matches whether it sits directly under the root
      // or inside lfh5swipeContainer; a view of a different class under this id throws
      // ClassCastException.
      X5ObserWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new Invitationcodex5Binding((LinearLayout) rootView, lfh5swipeContainer, webview);
    }
    // Worked case: if lfh5swipe_container is found but webview is absent, id stays at
    // R.id.webview, so the message ends with package:id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
