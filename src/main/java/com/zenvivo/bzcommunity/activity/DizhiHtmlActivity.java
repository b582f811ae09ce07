/*
 * Shows a web city picker and returns the picked city to the caller. The "diziming" extra, the
 * stored version and the x/y coordinates go into the page URL. The page calls postMessage through
 * the "Android" JavaScript bridge with the chosen title, coordinates and city, which become
 * RESULT_OK extras. The back button and back key also return RESULT_OK, but with "address" set to
 * "0", so callers must treat "0" as no selection.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.CheckUtil;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.X5ObserWebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class DizhiHtmlActivity extends Activity implements View.OnClickListener {

	private X5ObserWebView webview;
	private ImageView iv_back;
	private TextView tv_title;
	private String datedizi;
	private static final String CITY_URL = "https://web.example/UserProject/selectCity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhifuchenggonghuodong);
		// A missing extras bundle throws here and the exception is swallowed, leaving datedizi
		// null, which then appears as "null" in the page URL.
		try {
			Bundle bundle = getIntent().getExtras();
			datedizi = bundle.getString("diziming");
			Log.e("aaa", "------地址-------" + datedizi);
			
			Intent intent = new Intent();
			intent.putExtra("dizhi", datedizi);

		} catch (Exception e) {
		}
		initlayout();
	}

	private void initlayout() {
		iv_back = (ImageView) findViewById(R.id.iv_title_left);
		tv_title = (TextView) findViewById(R.id.tv_title_layout);
		webview = (X5ObserWebView) findViewById(R.id.webview);

		iv_back.setOnClickListener(this);
		tv_title.setText("城市列表");
		WebSettings webSettings = webview.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setDatabaseEnabled(true);		
		webview.requestFocus();
		webview.addJavascriptInterface(this, "Android");
		// Returning true for every URL means the WebView never follows a link on its own. tel:
		// links open the dialer, links to the city page host are loaded explicitly, and all others
		// go to another app, with only a log line when no app can open them.
		WebViewClient webViewClient = new WebViewClient() {
			// 此方法表示在 WebView 内加载网页
			public boolean shouldOverrideUrlLoading(WebView view, String url) {				
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else if (isCityPageHost(url)) {
					view.loadUrl(url);
				} else {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Log.e("aaa", "no activity for url: " + url);
					}
				}
				return true;
			}
		};
		// 留意： 上面此处使用的是 tencent 包下的 WebViewClient
		webview.setWebViewClient(webViewClient);
		// Coordinates that were never stored default to "0.0", giving
		// "...&xx=0.0&yy=0.0&groupid=3" at the end of the URL.
		String Url = CITY_URL + "?&"+ "address" + "="
				+ datedizi + "&" + "version" + "="
				+ SpUtil.get("banben", "") + "&" + "xx" + "="
				+ SpUtil.get("xx", "0.0") + "&" + "yy" + "="
				+ SpUtil.get("yy", "0.0")+"&groupid=3";
		Log.e("aaa", "url: "+Url);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webview.loadUrl(Url);
			}
		});

		// 远程调试
			webview.setWebContentsDebuggingEnabled(
					(getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
	}

	/**
	 * True only for http or https URLs whose host matches CITY_URL's host, ignoring case; another
	 * path on the same host matches, but a different subdomain does not.
	 */
	private boolean isCityPageHost(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = Uri.parse(CITY_URL).getHost();
		return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
				&& host != null && host.equalsIgnoreCase(uri.getHost());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			Intent intent = new Intent();
			intent.putExtra("address", "0");
			setResult(RESULT_OK, intent);
			finish();	
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("address", "0");
			setResult(RESULT_OK, intent);
			finish();	
			// The result is set and the activity finished here, so the default back handling never
			// runs.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Called from page JavaScript as Android.postMessage(title, xx, yy, city), on a WebView thread
	 * rather than the UI thread. When offline it only shows a toast and keeps the page open so the
	 * user can pick again.
	 */
	@JavascriptInterface
	public void postMessage(String title, String xx, String yy, String city) {

		if (CheckUtil.isNetworkConnected(this)) {

			Log.e("aaa",
					"******************postMessage*******************"
							+ city + "------title----" + title);
			Intent intent = new Intent();
			intent.putExtra("address", title);
			intent.putExtra("xx", xx);
			intent.putExtra("yy", yy);
			intent.putExtra("city", city);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			ToastUtil.showShort("网络连接失败，请检查网络...");
		}

	}

}
