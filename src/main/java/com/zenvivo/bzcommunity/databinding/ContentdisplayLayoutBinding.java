/*
 * Binds the contentdisplay_layout: a LinearLayout root with an image, a text view and a
 * RelativeLayout container. The inflate overloads build the tree and call bind. bind finds
 * imagxxfh, textview and title in that order and stops at the first absent one. Success yields a
 * binding with all three views as final fields. getRoot returns the root so it can be used as
 * content.
 */
package com.zenvivo.bzcommunity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivo.bzcommunity.R;

public final class ContentdisplayLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout; callers get it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagxxfh;

  @NonNull
  public final TextView textview;

  /**
   * A RelativeLayout found beneath the root; the root itself is a LinearLayout.
   */
  @NonNull
  public final RelativeLayout title;

  /**
   * Private constructor, reached only from bind once all three lookups succeeded.
   */
  private ContentdisplayLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imagxxfh,
      @NonNull TextView textview, @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.imagxxfh = imagxxfh;
    this.textview = textview;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentdisplayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentdisplayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root rather than the parent. The separate attach step requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.contentdisplay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentdisplayLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id first. If imagxxfh and textview resolve but title does not, id is
    // R.id.title when the block breaks, so the message names title.
    missingId: {
      id = R.id.imagxxfh;
      ImageView imagxxfh = ViewBindings.findChildViewById(rootView, id);
      if (imagxxfh == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ContentdisplayLayoutBinding((LinearLayout) rootView, imagxxfh, textview, title);
    }
    // Only reached through a break; resolves the id to a resource name and throws a
    // NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
