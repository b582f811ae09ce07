/*
 * Binds the common_tab_nav layout, a LinearLayout root with an ImageView iv_icon and a TextView
 * tv_icon. The layout also exposes the root a second time as linearLayoutCommonTabNavMax. bind
 * looks up the two children in order and throws NullPointerException naming the first absent id.
 * The root field is taken straight from the view passed in.
 */
package com.common.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.base.R;

public final class CommonTabNavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout linearLayoutCommonTabNavMax;

  @NonNull
  public final TextView tvIcon;

  private CommonTabNavBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout linearLayoutCommonTabNavMax, @NonNull TextView tvIcon) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.linearLayoutCommonTabNavMax = linearLayoutCommonTabNavMax;
    this.tvIcon = tvIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTabNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTabNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflation, so attachToParent true with a null parent
    // throws.
    View root = inflater.inflate(R.layout.common_tab_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTabNavBinding bind(@NonNull View rootView) {
    int id;
    // Only iv_icon and tv_icon are searched for, so they are the only ids an error can report.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // linearLayoutCommonTabNavMax is the root view itself rather than a child, so it needs no
      // lookup; it and getRoot() return the same object.
      LinearLayout linearLayoutCommonTabNavMax = (LinearLayout) rootView;

      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout twice, once for each of the two fields that hold it.
      return new CommonTabNavBinding((LinearLayout) rootView, ivIcon,
          linearLayoutCommonTabNavMax, tvIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
