package com.common.base.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.common.base.R;

import java.text.DecimalFormat;

/**
 *
 * 作用：dialog 工具类
 */

public class DlgUtil {

  /**
   * Every show method below overwrites this one shared reference, so dismissProgressDlg reaches
   * only the dialog created most recently; a timed dismissal closes the dialog it was started
   * with. An earlier dialog without a timer that is still showing is no longer reachable from here.
   */
  private static ProgressDialog mProgressDialog;



  /** 设置 小数点保留两位 显示效果 */
  public static String ShowPrice(float price) {
    // The "0.00" pattern always prints at least one integer digit and exactly two decimals: 3.5f
    // gives "3.50", 0.5f gives "0.50" and 0 gives "0.00".
    DecimalFormat decimalFormat = new DecimalFormat("0.00"); // 保留两位
    return decimalFormat.format(price);
  }

  /** 确认取消 弹窗      使用时  DlgUtil.showYesNoDlg(context, message, this); */
  public static void showYesNoDlg(Context context, String message, DialogInterface.OnClickListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setIcon(R.drawable.tips);
    builder.setTitle("提示");
    builder.setMessage(message);
    // A button with a null listener still closes the dialog. The caller's listener only ever hears
    // the positive button.
    builder.setNegativeButton(" 取消 ", null);
    builder.setPositiveButton(" 确 定 ", listener);
    builder.create().show();
  }

  /** 旋轉 進度條Dialog  使用时    showProgressDlg(context, text);        dismissProgressDlg();*/
  @SuppressWarnings("static-access")
  public static void showProgressDlg(Context context, String message) {
    // This replaces the shared reference before the new dialog is shown.
    mProgressDialog = new ProgressDialog(context);
    mProgressDialog.setProgressStyle(mProgressDialog.STYLE_SPINNER); // 转盘
    mProgressDialog.setTitle("提示");
    mProgressDialog.setIcon(R.drawable.ic_launcher);
    mProgressDialog.setMessage(message);
    mProgressDialog.setIndeterminate(false); // 是否设置 下面进度条
    // When cancelable, the back key closes the dialog without going through dismissProgressDlg.
    mProgressDialog.setCancelable(true);
    mProgressDialog.show();
  }

  /**
   * The style constant is read through the instance, which this annotation silences.
   */
  @SuppressWarnings("static-access")
  public static void showNoTitleProgressDlg(Context context, String message) {
    mProgressDialog = new ProgressDialog(context);
    mProgressDialog.setProgressStyle(mProgressDialog.STYLE_SPINNER); // 转盘
    mProgressDialog.setMessage(message);
    mProgressDialog.setIndeterminate(false); // 是否设置 下面进度条
    mProgressDialog.setCancelable(true);
    mProgressDialog.show();
    // The sleeping thread closes the dialog shown here, even if another show call replaced the
    // shared field within the 5 s.
    ProgressDialog dialog = mProgressDialog;
    new Thread(() -> {
        try {
            Thread.sleep(5000);
            dialog.dismiss();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }).start();
  }

  @SuppressWarnings("static-access")
  public static void showNoTitleProgressDlgs(Context context, String message) {
    mProgressDialog = new ProgressDialog(context);
    mProgressDialog.setProgressStyle(mProgressDialog.STYLE_SPINNER); // 转盘
    mProgressDialog.setMessage(message);
    mProgressDialog.setIndeterminate(false); // 是否设置 下面进度条
    mProgressDialog.setCancelable(true);
    mProgressDialog.show();
    ProgressDialog dialog = mProgressDialog;
    new Thread(() -> {
        try {
            // This is the same as the 5 s variant above, except the dialog closes after 3 s.
            Thread.sleep(3000);
            dialog.dismiss();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }).start();
  }

  /**隐藏进度圈*/
  public static void dismissProgressDlg() {
    // The null check covers a call before any dialog was ever shown. isShowing skips a dialog that
    // is already closed.
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
    }
  }

  /** 旋轉 進度條Dialog  使用时    ZfshowNoTitleProgressDlg(context, text);        dismissProgressDlg();
   *
   * 点击back键无法隐藏进度圈
   *
   * */
  @SuppressWarnings("static-access")
  public static void ZfshowNoTitleProgressDlg(Context context, String message) {
    mProgressDialog = new ProgressDialog(context);
    mProgressDialog.setProgressStyle(mProgressDialog.STYLE_SPINNER); // 转盘
    mProgressDialog.setMessage(message);
    mProgressDialog.setIndeterminate(false); // 是否设置 下面进度条
    // The back key cannot close this dialog. Only the 5 s timer or dismissProgressDlg removes it.
    mProgressDialog.setCancelable(false);
    mProgressDialog.show();
    ProgressDialog dialog = mProgressDialog;
    new Thread(() -> {
        try {
            Thread.sleep(5000);
            dialog.dismiss();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }).start();
  }

}
