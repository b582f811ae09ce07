/*
 * Binds the common_tab layout to typed fields. The layout is a RelativeLayout root with two
 * RelativeLayouts (dianjitiaoguo and guanggkongjian), the ImageView guanggaoimg, the
 * FragmentTabHost tabhost and the FrameLayout tabs. bind looks the five children up in declaration
 * order and stops at the first one that is absent. It then throws NullPointerException with that
 * id's resource name, so every field of a returned instance is non-null.
 */
package com.common.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.base.R;

public final class CommonTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dianjitiaoguo;

  @NonNull
  public final ImageView guanggaoimg;

  @NonNull
  public final RelativeLayout guanggkongjian;

  @NonNull
  public final FragmentTabHost tabhost;

  @NonNull
  public final FrameLayout tabs;

  private CommonTabBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dianjitiaoguo, @NonNull ImageView guanggaoimg,
      @NonNull RelativeLayout guanggkongjian, @NonNull FragmentTabHost tabhost,
      @NonNull FrameLayout tabs) {
    this.rootView = rootView;
    this.dianjitiaoguo = dianjitiaoguo;
    this.guanggaoimg = guanggaoimg;
    this.guanggkongjian = guanggkongjian;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent only after inflation, so a null parent
    // throws.
    View root = inflater.inflate(R.layout.common_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTabBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recent id looked up, which is how the code after this block knows
    // which view was missing.
    missingId: {
      id = R.id.dianjitiaoguo;
      RelativeLayout dianjitiaoguo = ViewBindings.findChildViewById(rootView, id);
      if (dianjitiaoguo == null) {
        break missingId;
      }

      id = R.id.guanggaoimg;
      ImageView guanggaoimg = ViewBindings.findChildViewById(rootView, id);
      if (guanggaoimg == null) {
        break missingId;
      }

      id = R.id.guanggkongjian;
      RelativeLayout guanggkongjian = ViewBindings.findChildViewById(rootView, id);
      if (guanggkongjian == null) {
        break missingId;
      }

      id = R.id.tabhost;
      // findChildViewById is generic, so if a view of another type sits at this id, the assignment
      // to FragmentTabHost throws ClassCastException rather than returning null.
      FragmentTabHost tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = R.id.tabs;
      FrameLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // All five lookups have succeeded here; the root must still be a RelativeLayout for the
      // cast.
      return new CommonTabBinding((RelativeLayout) rootView, dianjitiaoguo, guanggaoimg,
          guanggkongjian, tabhost, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
