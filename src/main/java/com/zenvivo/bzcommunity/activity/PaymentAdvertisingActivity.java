/*
 * Shows a promotions web page for the stored market inside an X5 web view and lets that page's
 * script send the user to a category, shop or detail screen. onCreate builds vrurl, then
 * initlayout configures the view, installs the page and chrome clients, loads vrurl and creates
 * the image folder. Page script calls postMessage on the "Android" object, which runs on the UI
 * thread, checks that the current page still has the scheme and host of vrurl, starts the chosen
 * screen and closes this one. File-chooser requests from the page are stored in mUploadMsg or
 * mUploadMsg5Plus and answered by the options dialog or, on cancel, with null. The back arrow and
 * the back key share one rule: step back through web history while there is any, otherwise reload
 * and finish.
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
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.ImageUtil;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.MyUrlUtils;
import com.zenvivo.bzcommunity.util.X5ObserWebView;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//支付成功获取链接
public class PaymentAdvertisingActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private X5ObserWebView webview;
    private String vrurl;
    /**
     * Gains one empty entry per received page title and loses one per back step, so its size
     * follows the history depth; the stored strings themselves are always empty.
     */
    final List<String> titles = new ArrayList<String>();
    /**
     * Filled from the "pd" extra in onCreate and only logged after that.
     */
    public String hccpd = "";
    /**
     * Request codes passed to startActivityForResult to tell a gallery pick from a camera capture.
     */
    private final static int REQUEST_CODE_PICK_IMAGE = 0;
    private final static int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * Single-Uri upload callback stored by the openFileChooser variants; the cancel listener
     * answers it with null and clears it.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Uri-array upload callback stored by onShowFileChooser; the cancel listener answers it with
     * null and clears it.
     */
    private ValueCallback<Uri[]> mUploadMsg5Plus;
    private Intent mSourceIntent;
    /**
     * Set from the "orderId" field when the handler receives message 1.
     */
    public String orderId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhifuchenggonghuodong);
        // getStringExtra returns null when the extra is absent, so hccpd can be null here even
        // though its field starts as "".
        hccpd = getIntent().getStringExtra("pd");
        Log.e("aaa", "------ hccpd ---------" + hccpd);
        // marketId comes from the stored "id" and is empty when nothing is stored, and xzurl()
        // adds the shared query suffix; vrurl is also the reference that isPromotionPage compares
        // against.
        vrurl = "https://vuser.community.example/UserProject/promotions/index?marketId="+
                SpUtil.get("id","")+ XingZhengURl.xzurl();
        Log.e("aaa","活动===================" + vrurl);
        initlayout();
    }

    private void initlayout() {

        iv_back = (ImageView) findViewById(R.id.iv_title_left);
        tv_title = findViewById(R.id.tv_title_layout);
        webview = (X5ObserWebView) findViewById(R.id.webview);
        iv_back.setOnClickListener(this);

        WebSettings webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings
                .setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Gives the web view input focus so page fields can take key input without a tap first.
        webview.requestFocus();

        webview.getSettings().setJavaScriptEnabled(true);
        //JavaScript ==》调用 Android 方法
        webview.addJavascriptInterface(this, "Android");

        webview.setWebViewClient(new myWebClient());
        // Fills the webChromeClient field declared further down; that field starts as null, and
        // this assignment happens before setWebChromeClient reads it.
        webChromeClient = new WebChromeClient() {

            // 设置程序的Title
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                try {
                    // The title bar is always blanked instead of showing the page title; the catch
                    // only logs if the update throws.
                    tv_title.setText("");
                    titles.add("");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // All three openFileChooser variants ignore acceptType and capture: they store the
            // callback and open the same pick-or-capture dialog.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMsg = valueCallback;
                showOptions();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType) {
                mUploadMsg = valueCallback;
                showOptions();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType, String capture) {
                mUploadMsg = valueCallback;
                showOptions();
            }

            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells the web view that this activity owns filePathCallback, so
                // it must later get a value; a cancelled dialog delivers null.
                mUploadMsg5Plus = filePathCallback;
                showOptions();
                return true;
            }


        };
        webview.setWebChromeClient(webChromeClient);
        webview.loadUrl(vrurl);
        // Makes sure ImageUtil's image folder exists before a camera capture can write into it.
        fixDirPath(PaymentAdvertisingActivity.this);

    }


    @JavascriptInterface
    public void postMessage(String id, String type, String typeide, String categoryId, String good_id, String url) {

        // JavaScript calls arrive on a background thread, so reading webview.getUrl(), starting
        // screens and finishing are all posted to the UI thread.
        runOnUiThread(() -> {
            // Only a page with the same scheme and host as vrurl may trigger navigation; a call
            // from any other loaded page is dropped before anything else happens.
            if (!isPromotionPage(webview.getUrl())) {
                return;
            }
            Log.e("aaa", "1id====" + id + "======type======" + type + "======typeide====" + typeide + "=======categoryId======" + categoryId + "=======good_id=====" + good_id + "=====url======" + url);
            Intent intent = new Intent();
            // type selects the target: "2" opens a category with id as "flid", "3" opens a shop
            // with id, "1" opens nothing, and any other value opens a detail screen with url.
            switch (type) {
                case "1"://首页
                    break;
                case "2"://商品分类
                    intent.setClass(this, ClassiFicationActivity.class);
                    intent.putExtra("flid", id);
                    intent.putExtra("type", "1");
                    intent.putExtra("name","分类");
                    startActivity(intent);
                    break;
                case "3"://店铺
                    intent.setClass(this, ShopActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                    break;
                default://活动详情
                    intent.setClass(this, BuildingActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    break;
            }
            // Runs for every type, including "1", so every accepted message closes this screen.
            finish();
        });
    }

    /**
     * Path and query are ignored; only scheme and host are compared, both without regard to case.
     * For example, with vrurl on https and host vuser.community.example, an https page on the same
     * host with any path passes, while an http page on that host fails the scheme test.
     */
    private boolean isPromotionPage(String pageUrl) {
        if (pageUrl == null || vrurl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(vrurl);
        String baseHost = base.getHost();
        // A base URL without a host or scheme makes every page fail the check.
        return baseHost != null
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(page.getScheme())
                && baseHost.equalsIgnoreCase(page.getHost());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                // While history exists, step back and drop one title entry; if the list is already
                // empty, remove(-1) throws, and the catch only logs it.
                if (webview.canGoBack()) {
                    webview.goBack();
                    try {
                        titles.remove(titles.size() - 1);
                        tv_title.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no history left, the page is reloaded and the screen is closed.
                    webview.reload();
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 设置返回键的功能
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the title-bar arrow; returning true after goBack
        // keeps the key from closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (webview.canGoBack()) {
                webview.goBack();
                try {
                    titles.remove(titles.size() - 1);
                    tv_title.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                webview.reload();
                finish();
            }
        }
        // Reached after finish() when there is no history, and for every other key, which the base
        // class then handles.
        return super.onKeyDown(keyCode, event);
    }

    public class myWebClient extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        //电话模块
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Handles every link: tel: links open the dialer, links MyUrlUtils accepts as its own
            // load in this view, and all others go to MyUrlUtils.openOutside; returning true means
            // the web view never loads a link by itself.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (MyUrlUtils.isOwnPage(url)) {
                view.loadUrl(url);
            } else {
                MyUrlUtils.openOutside(PaymentAdvertisingActivity.this, url);
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    WebChromeClient webChromeClient = null;

    /**
     * Runs when the options dialog is dismissed without a choice; delivering null releases the
     * page's pending chooser, and clearing the fields stops the same callback from being answered
     * twice.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadMsg5Plus != null) {
                mUploadMsg5Plus.onReceiveValue(null);
                mUploadMsg5Plus = null;
            }
        }
    }

    /**
     * Item 0 of R.array.options picks an existing picture and any other item takes a new photo;
     * mSourceIntent keeps the intent that was started.
     */
    public void showOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(new ReOnCancelListener());
        builder.setTitle("操作");
        builder.setItems(R.array.options,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            mSourceIntent = ImageUtil.choosePicture();
                            startActivityForResult(
                                    mSourceIntent,
                                    REQUEST_CODE_PICK_IMAGE);
                        } else {
                            mSourceIntent = ImageUtil.takeBigPicture(PaymentAdvertisingActivity.this);
                            startActivityForResult(
                                    mSourceIntent,
                                    REQUEST_CODE_IMAGE_CAPTURE);
                        }
                    }
                });
        builder.show();
    }

    /**
     * Creates ImageUtil's folder and any missing parents only when it does not exist yet; the
     * mkdirs result is not checked.
     */
    private void fixDirPath(Context context) {
        String path = ImageUtil.getDirPath(context);
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    //消息处理
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 records orderId and shows a dialog that cannot be cancelled; both of
                // its buttons only dismiss it.
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        orderId = jsonObject.getString("orderId");
                        AlertDialog.Builder diafengxiang = new AlertDialog.Builder(PaymentAdvertisingActivity.this);
                        LayoutInflater diatwo = LayoutInflater.from(PaymentAdvertisingActivity.this);
                        View diafengxiang1 = diatwo.inflate(R.layout.diafengxiang, null);   //引入自定义布局文件
                        diafengxiang.setView(diafengxiang1);   //把自定义的布局设置到dialog中
                        diafengxiang.setCancelable(false);
                        final AlertDialog dialog = diafengxiang.show();
                        final Button nofx = diafengxiang1.findViewById(R.id.nofx);
                        final Button yesfx = diafengxiang1.findViewById(R.id.yesfx);
                        nofx.setOnClickListener(v -> dialog.dismiss());
                        yesfx.setOnClickListener(v -> {
                            dialog.dismiss();
                        });
                    } catch (Exception e) {
                    }
                    break;
                // Message 2 fills the amount, shop, type and time views from the fields "muchv",
                // "consumption", "name" and "over_time"; a missing field throws before setText, so
                // no button listener is attached.
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        final AlertDialog.Builder diago = new AlertDialog.Builder(PaymentAdvertisingActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(PaymentAdvertisingActivity.this);
                        View layout = inflater.inflate(R.layout.diafengxiangtwo, null);
                        diago.setView(layout);
                        diago.setCancelable(false);
                        final AlertDialog dialog = diago.show();

                        TextView hbjetext = (TextView) layout.findViewById(R.id.hbjetext);
                        TextView tswztext = (TextView) layout.findViewById(R.id.tswztext);
                        TextView hblxtext = (TextView) layout.findViewById(R.id.hblxtext);
                        TextView hbsjtext = (TextView) layout.findViewById(R.id.hbsjtext);

                        hbjetext.setText(jsonObject.getString("muchv"));//金额
                        tswztext.setText(jsonObject.getString("consumption"));//消费店铺
                        hblxtext.setText(jsonObject.getString("name"));//类型
                        hbsjtext.setText(jsonObject.getString("over_time"));//时间

                        Button yesok = layout.findViewById(R.id.yesok);
                        yesok.setOnClickListener(v -> {
                            dialog.dismiss();
                        });
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };


}
