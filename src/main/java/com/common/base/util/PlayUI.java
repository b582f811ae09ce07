/*
 * Shows a picture-source menu as a dialog pinned to the bottom of the screen. With no dialog
 * passed in, it inflates the menu layout, stores its three text views in static fields, sets their
 * click listeners, and builds and shows an AlertDialog on that view. With a dialog passed in, it
 * only shows that dialog again. Both paths then let an outside tap close the dialog and move its
 * window to the bottom.
 */
package com.common.base.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.base.R;

public class PlayUI implements View.OnClickListener {

  private static TextView mTvGetPic;
  private static TextView mTvTakePhoto;
  private static TextView mTvCancel;

  /**上传头像 选择方式弹窗 */
  public static void showMenuSelectPic(Context context, Dialog mDialog, ImageView mButtonStartCall) {

    if (mDialog == null) {
      View view = LayoutInflater.from(context).inflate(R.layout.dlg_bottom_pic_select, null);

      mTvGetPic = (TextView) view.findViewById(R.id.tv_dlg_bottom_pic_select_mobile_get_pic);
      mTvTakePhoto = (TextView) view.findViewById(R.id.tv_dlg_bottom_pic_select_mobile_take_photo);
      mTvCancel = (TextView) view.findViewById(R.id.tv_dlg_bottom_pic_select_mobile_cancel);

      mTvGetPic.setOnClickListener(v -> {
      });
      mTvTakePhoto.setOnClickListener(v -> {
      });
      mTvCancel.setOnClickListener(v -> {
      });

      // The new dialog is stored only in the local parameter. Java passes the reference by value,
      // so the caller's variable stays as it was, and a null argument always leads back into this
      // branch.
      mDialog = new AlertDialog.Builder(context)
          .setView(view)
          .show();
    } else {
        mDialog.show();
    }

    // Runs after show() on both branches, so getWindow() refers to a dialog that is already
    // displayed.
    mDialog.setCanceledOnTouchOutside(true);
    Window win = mDialog.getWindow();
    win.setGravity(Gravity.BOTTOM);
  }

  @Override public void onClick(View v) {

  }
}
