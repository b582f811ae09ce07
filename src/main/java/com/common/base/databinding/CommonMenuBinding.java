/*
 * Binds the common_menu layout, the same layout ListviewMenuPopwindow inflates. It exposes the
 * LinearLayout root together with ll_menu_container and tv_dlg_cancel. bind checks the container
 * first, then the cancel text view, and throws NullPointerException naming the first id it cannot
 * find.
 */
package com.common.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.base.R;

public final class CommonMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMenuContainer;

  @NonNull
  public final TextView tvDlgCancel;

  private CommonMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMenuContainer, @NonNull TextView tvDlgCancel) {
    this.rootView = rootView;
    this.llMenuContainer = llMenuContainer;
    this.tvDlgCancel = tvDlgCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand after inflation, so passing attachToParent true with a
    // null parent throws.
    View root = inflater.inflate(R.layout.common_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the exception after this block names the view that was
    // missing.
    missingId: {
      id = R.id.ll_menu_container;
      LinearLayout llMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMenuContainer == null) {
        break missingId;
      }

      id = R.id.tv_dlg_cancel;
      TextView tvDlgCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgCancel == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new CommonMenuBinding((LinearLayout) rootView, llMenuContainer, tvDlgCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
