/*
 * Loads the page named by the "url" extra in a WebView with JavaScript enabled and this activity
 * exposed to scripts as "Android", and handles its links and file uploads. Telephone links open
 * the dialer, links that MyUrlUtils accepts as own pages stay in the WebView, and all other links
 * go to MyUrlUtils.openOutside. When the page asks for a file, the WebChromeClient stores the
 * page's callback and showOptions offers gallery or camera. onActivityResult, or the dialog's
 * cancel listener, then answers that callback with the chosen file or null. Each callback field is
 * set to null once it has been answered.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.ImageUtil;
import com.zenvivo.bzcommunity.util.MyUrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BuildingActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private WebView webview;
    private String vrurl;
    /**
     * The gallery and camera request codes are handled the same way in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * The intent most recently launched by showOptions. It is passed with the result data to
     * ImageUtil.retrievePath to locate the chosen file.
     */
    private Intent mSourceIntent;
    private ValueCallback<Uri> mUploadMsg;           //Android 5.0 以下使用
    private ValueCallback<Uri[]> mUploadMsg5Plus;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1314 closes the screen, but the rest of this method still runs.
        if(requestCode==1314){
            finish();
        }
        try {
            // Any result other than OK answers the pending callback with null so the page's
            // chooser finishes. The older single-Uri callback is checked first.
            if (resultCode != RESULT_OK) {   //取消
                if (null != mUploadMsg)   //5.0 以下
                {
                    mUploadMsg.onReceiveValue(null);
                    mUploadMsg = null;
                }else {
                    mUploadMsg5Plus.onReceiveValue(null);
                    mUploadMsg5Plus = null;
                }
                return;
            }
            if (requestCode == REQUEST_CODE_PICK_IMAGE
                    || requestCode == REQUEST_CODE_IMAGE_CAPTURE) {
                if (null != mUploadMsg || null != mUploadMsg5Plus) {

                    String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);

                    // A file Uri is passed only if the resolved path is non-empty and the file
                    // exists on disk; otherwise the pending callback gets null.
                    if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                        Uri uri = Uri.fromFile(new File(sourcePath));
                        if (null != mUploadMsg)  //5.0 以下
                        {
                            mUploadMsg.onReceiveValue(uri);
                            mUploadMsg = null;
                        } else {
                            mUploadMsg5Plus.onReceiveValue(new Uri[] { uri });
                            mUploadMsg5Plus = null;
                        }
                    } else if (null != mUploadMsg) {   //读不到图片: 页面的上传以空结束
                        mUploadMsg.onReceiveValue(null);
                        mUploadMsg = null;
                    } else {
                        mUploadMsg5Plus.onReceiveValue(null);
                        mUploadMsg5Plus = null;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while answering the callbacks is printed and then ignored.
            e.printStackTrace();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitationcode);
        vrurl=getIntent().getStringExtra("url");
        initlayout();
    }

    //初始化
    private void initlayout(){
        iv_back=findViewById(R.id.iv_title_left);
        tv_title = findViewById(R.id.tv_title_layout);
        webview = findViewById(R.id.webview);
        iv_back.setOnClickListener(this);
        //支持javascript
        webview.getSettings().setJavaScriptEnabled(true);
        webview.requestFocus();
        // Page scripts can call this activity's public methods through the name "Android".
        webview.addJavascriptInterface(this, "Android");
        webview.setWebViewClient(new myWebClient());
        wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                try {
                    // The title bar is cleared instead of showing the page's title.
                    tv_title.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 旧版 WebView 的文件选择回调
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMsg = uploadMsg;
                showOptions();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMsg = uploadMsg;
                showOptions();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMsg = uploadMsg;
                showOptions();
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadMsg5Plus = filePathCallback;
                showOptions();
                // Returning true tells the WebView that filePathCallback will be answered, either
                // in onActivityResult or in ReOnCancelListener.
                return true;
            }
        };
        webview.setWebChromeClient(wvcc);
        webview.loadUrl(vrurl);
        // Creates the directory ImageUtil uses, including its parents, if it does not exist yet.
        fixDirPath(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:        //返回
                // If history remains, the WebView goes back one page and one entry is popped from
                // titles. An empty titles list makes remove throw, and the catch lets navigation
                // continue. With no history left, the page is reloaded and the screen finishes.
                if (webview.canGoBack()) {
                    webview.goBack();
                    try {
                        titles.remove(titles.size() - 1);
                        tv_title.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    webview.reload();
                    finish();
                }
                break;
        }
    }
    final List<String> titles = new ArrayList<>();
    WebChromeClient wvcc = null;
    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                //调用系统拨号软件
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (MyUrlUtils.isOwnPage(url)) {
                view.loadUrl(url);
            } else {
                MyUrlUtils.openOutside(BuildingActivity.this, url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // The hardware back key behaves like the title-bar back button. It consumes the event
            // only when there is history to go back to; otherwise it finishes and passes the key
            // to super.
            if (webview.canGoBack()) {
                webview.goBack();//返回上一页面
                try {
                    titles.remove(titles.size() - 1);
                    tv_title.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                webview.reload();
                finish();//关闭页面
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 选择相机或相册
     */
    public void showOptions() {
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setOnCancelListener(new ReOnCancelListener());
        dlg.setTitle("操作");
        // Item 0 of R.array.options opens the gallery picker; any other item launches the camera.
        dlg.setItems(R.array.options, (dialog, which) -> {
            if (0 == which) {
                mSourceIntent = ImageUtil.choosePicture();
                startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
            } else {
                mSourceIntent = ImageUtil.takeBigPicture(BuildingActivity.this);
                startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
            }
        });
        dlg.show();

    }

    private void fixDirPath(Context ctx) {
        String dirPath = ImageUtil.getDirPath(ctx);
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }
    /**
     * When the chooser dialog is cancelled without a choice, any pending callback is answered with
     * null so the page's upload request completes.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener
    {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMsg != null)
            {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadMsg5Plus != null)
            {
                mUploadMsg5Plus.onReceiveValue(null);
                mUploadMsg5Plus = null;
            }
        }
    }

}
