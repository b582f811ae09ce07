/*
 * Binds the anim_drawable_dialog_layout: a RelativeLayout root with one text view and one image
 * view. The inflate overloads create the tree, and bind finds both children by id. bind either
 * returns a binding holding them or throws with the name of the first one missing. getRoot gives
 * back the root for use as content, for example a dialog's.
 */
package com.zenvivo.bzcommunity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivo.bzcommunity.R;

public final class AnimDrawableDialogLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, available only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView jztext;

  @NonNull
  public final ImageView refreshingDrawableImg;

  /**
   * Private constructor, reached only from bind once both child views are found.
   */
  private AnimDrawableDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView jztext, @NonNull ImageView refreshingDrawableImg) {
    this.rootView = rootView;
    this.jztext = jztext;
    this.refreshingDrawableImg = refreshingDrawableImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimDrawableDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimDrawableDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent. attachToParent true with
    // a null parent would fail at addView.
    View root = inflater.inflate(R.layout.anim_drawable_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimDrawableDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // jztext is searched first, then refreshing_drawable_img. If jztext is present but the image
    // is not, id is R.id.refreshing_drawable_img when the block breaks, and the message names it.
    missingId: {
      id = R.id.jztext;
      TextView jztext = ViewBindings.findChildViewById(rootView, id);
      if (jztext == null) {
        break missingId;
      }

      id = R.id.refreshing_drawable_img;
      ImageView refreshingDrawableImg = ViewBindings.findChildViewById(rootView, id);
      if (refreshingDrawableImg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new AnimDrawableDialogLayoutBinding((RelativeLayout) rootView, jztext,
          refreshingDrawableImg);
    }
    // Only reached after a break; resolves id to a resource name and throws a NullPointerException
    // carrying it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
