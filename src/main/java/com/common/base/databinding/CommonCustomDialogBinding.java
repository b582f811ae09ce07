/*
 * Holds typed references to the root LinearLayout and four child views of the common_custom_dialog
 * layout: two buttons and two text views. inflate builds the view tree and hands it to bind. bind
 * looks each child up by id in a fixed order and fails at the first one that is absent, so a
 * returned instance never holds a null field. Callers reach the children through the public final
 * fields rather than repeated id lookups.
 */
package com.common.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.base.R;

public final class CommonCustomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCommonCustomDialogCancel;

  @NonNull
  public final Button btnCommonCustomDialogConfrim;

  @NonNull
  public final TextView tvCommonCustomDialogMessage;

  @NonNull
  public final TextView tvCommonCustomDialogTitle;

  private CommonCustomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCommonCustomDialogCancel, @NonNull Button btnCommonCustomDialogConfrim,
      @NonNull TextView tvCommonCustomDialogMessage,
      @NonNull TextView tvCommonCustomDialogTitle) {
    this.rootView = rootView;
    this.btnCommonCustomDialogCancel = btnCommonCustomDialogCancel;
    this.btnCommonCustomDialogConfrim = btnCommonCustomDialogConfrim;
    this.tvCommonCustomDialogMessage = tvCommonCustomDialogMessage;
    this.tvCommonCustomDialogTitle = tvCommonCustomDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until it is added
   * to one.
   */
  @NonNull
  public static CommonCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and the root is added by hand afterwards; parent may be null
    // only when attachToParent is false, because otherwise addView is called on null.
    View root = inflater.inflate(R.layout.common_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCustomDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the null check, so breaking out of this block leaves id
    // naming the first missing view, which the code after the block reports.
    missingId: {
      id = R.id.btn_common_custom_dialog_cancel;
      Button btnCommonCustomDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCommonCustomDialogCancel == null) {
        break missingId;
      }

      id = R.id.btn_common_custom_dialog_confrim;
      Button btnCommonCustomDialogConfrim = ViewBindings.findChildViewById(rootView, id);
      if (btnCommonCustomDialogConfrim == null) {
        break missingId;
      }

      id = R.id.tv_common_custom_dialog_message;
      TextView tvCommonCustomDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonCustomDialogMessage == null) {
        break missingId;
      }

      id = R.id.tv_common_custom_dialog_title;
      TextView tvCommonCustomDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonCustomDialogTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of any other type throws
      // ClassCastException even when all four children exist.
      return new CommonCustomDialogBinding((LinearLayout) rootView, btnCommonCustomDialogCancel,
          btnCommonCustomDialogConfrim, tvCommonCustomDialogMessage, tvCommonCustomDialogTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
