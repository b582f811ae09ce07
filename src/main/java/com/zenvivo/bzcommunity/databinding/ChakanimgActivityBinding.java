/*
 * Binds the chakanimg_activity layout: a RelativeLayout root with a single MyZoomImageView child.
 * inflate creates the tree and bind finds the child or throws. getRoot returns the root for the
 * caller to display.
 */
package com.zenvivo.bzcommunity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.MyZoomImageView;

public final class ChakanimgActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyZoomImageView imgdt;

  /**
   * Private so instances exist only after bind has found imgdt.
   */
  private ChakanimgActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull MyZoomImageView imgdt) {
    this.rootView = rootView;
    this.imgdt = imgdt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChakanimgActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChakanimgActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root, not the parent. Attaching below requires a non-null parent.
    View root = inflater.inflate(R.layout.chakanimg_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChakanimgActivityBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup, so a break always reports imgdt. The view at that id must be a
    // MyZoomImageView, or the assignment throws ClassCastException.
    missingId: {
      id = R.id.imgdt;
      MyZoomImageView imgdt = ViewBindings.findChildViewById(rootView, id);
      if (imgdt == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast.
      return new ChakanimgActivityBinding((RelativeLayout) rootView, imgdt);
    }
    // Resolves the id to its resource name so the NullPointerException says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
