/*
 * Binds the dlg_bottom_pic_select layout to public final fields: a LinearLayout root holding three
 * text views for cancel, getting a picture and taking a photo. The static inflate overloads and
 * bind form one path. inflate creates the views, and bind resolves each child id and returns the
 * binding, so callers reach the text views through the fields and the whole layout through
 * getRoot.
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

public final class DlgBottomPicSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDlgBottomPicSelectMobileCancel;

  @NonNull
  public final TextView tvDlgBottomPicSelectMobileGetPic;

  @NonNull
  public final TextView tvDlgBottomPicSelectMobileTakePhoto;

  private DlgBottomPicSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDlgBottomPicSelectMobileCancel,
      @NonNull TextView tvDlgBottomPicSelectMobileGetPic,
      @NonNull TextView tvDlgBottomPicSelectMobileTakePhoto) {
    this.rootView = rootView;
    this.tvDlgBottomPicSelectMobileCancel = tvDlgBottomPicSelectMobileCancel;
    this.tvDlgBottomPicSelectMobileGetPic = tvDlgBottomPicSelectMobileGetPic;
    this.tvDlgBottomPicSelectMobileTakePhoto = tvDlgBottomPicSelectMobileTakePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgBottomPicSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and never attaches, so the root gets no
    // parent-derived layout params and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgBottomPicSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_bottom_pic_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgBottomPicSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All three views are required: a null from any lookup breaks out with id pointing at that
    // view and skips the rest, so a missing get_pic view, for example, stops the search before
    // take_photo is checked.
    missingId: {
      id = R.id.tv_dlg_bottom_pic_select_mobile_cancel;
      TextView tvDlgBottomPicSelectMobileCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgBottomPicSelectMobileCancel == null) {
        break missingId;
      }

      id = R.id.tv_dlg_bottom_pic_select_mobile_get_pic;
      TextView tvDlgBottomPicSelectMobileGetPic = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgBottomPicSelectMobileGetPic == null) {
        break missingId;
      }

      id = R.id.tv_dlg_bottom_pic_select_mobile_take_photo;
      TextView tvDlgBottomPicSelectMobileTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgBottomPicSelectMobileTakePhoto == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires the layout's top view to
      // be a LinearLayout.
      return new DlgBottomPicSelectBinding((LinearLayout) rootView, tvDlgBottomPicSelectMobileCancel, tvDlgBottomPicSelectMobileGetPic, tvDlgBottomPicSelectMobileTakePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
