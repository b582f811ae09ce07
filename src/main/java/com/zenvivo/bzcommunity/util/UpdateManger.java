/*
 * The host calls checkUpdateInfo, whose only button leads to update, and update either downloads
 * at once or asks for the permission. mContext carries the dialog and mActivity the permission
 * check and request. The host activity must forward its permission results to
 * onActRequestPermissionsResult together with itself, because the download then uses that activity
 * rather than the stored one. Both paths end in download, which reads the address afresh each
 * time.
 */
package com.zenvivo.bzcommunity.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * App update: a prompt that cannot be dismissed, then a download of the new package (address in
 * SpUtil "downloadUrl", stored from the version check) into the public Downloads folder through
 * the system download manager. Before Android 10 that folder needs the storage permission, which
 * is asked for first; the result comes back through onActRequestPermissionsResult.
 */
public class UpdateManger {
    /**
     * Results with any other code are ignored, so the host can pass every permission result here.
     */
    private static final int REQUEST_CODE_STORAGE = 1101;
    private final Context mContext;
    private final Activity mActivity;

    public UpdateManger(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
    }

    public void checkUpdateInfo() {
        // Cancelable false with a single button means the dialog leaves only by starting update.
        new AlertDialog.Builder(mContext)
                .setTitle("版本更新")
                .setMessage("发现新版本，请更新后使用")
                .setCancelable(false)
                .setPositiveButton("立即更新", (dialog, which) -> update())
                .show();
    }

    private void update() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Returns right after asking; the download then starts only from
            // onActRequestPermissionsResult, never from here.
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
            return;
        }
        download(mActivity);
    }

    public void onActRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                              Activity activity) {
        if (requestCode != REQUEST_CODE_STORAGE) {
            return;
        }
        // An empty grantResults array, as from an interrupted request, counts as denied and shows
        // the toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            download(activity);
        } else {
            ToastUtil.showShort("没有存储权限，无法下载新版本");
        }
    }

    private void download(Context context) {
        String url = SpUtil.get("downloadUrl", "");
        // An empty stored address ends the flow silently: no download, no toast, and the dialog is
        // already gone.
        if (url.isEmpty()) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("版本更新");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The saved file takes the address's last path segment as its name; for example, an
        // address ending in /app-2.apk is saved as Downloads/app-2.apk.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                Uri.parse(url).getLastPathSegment());
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Once enqueued, the system service runs the download and shows it in the notification
        // area, including after it completes.
        manager.enqueue(request);
        ToastUtil.showShort("正在下载新版本");
    }
}
