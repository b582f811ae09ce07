/*
 * Shows a red-packet share page with a QR code image loaded from the server for the "redpackId"
 * and "bestPosition" extras, and shares a snapshot of the page to WeChat. Both share buttons go to
 * onClick, which renders the hongbao layout into a bitmap, builds an image message with a 120x150
 * thumbnail and sends it through the IWXAPI created in initView. The id of the clicked button
 * decides between Moments and a single chat. initView must run before any click, because it
 * creates api.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.HongBaoFenXiangBean;
import com.zenvivo.bzcommunity.util.AnimDrawableAlertDialog;
import com.zenvivo.bzcommunity.util.Util;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class HongBaoFenXiangActivity extends Activity implements View.OnClickListener{




	private LinearLayout share_session, share;
	private ImageView   pengyouquan_tupian;
	private ImageView  hongbao_erweima;
	private RelativeLayout hongbao_linear;
	private AnimDrawableAlertDialog progressDrawableAlertDialog;
	private HongBaoFenXiangBean hongbaofenxianglist;
	private String url;
	private String message;
	private IWXAPI api;
	private static final String TAG = "HongBaoFenXiangActivity";
	
	private ImageView iv_back;

	private RelativeLayout hongbao;

	private String redpackId;

	private String bestPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hongbaofenxiang_pengyouquan);
		progressDrawableAlertDialog = new AnimDrawableAlertDialog(HongBaoFenXiangActivity.this);
		redpackId = getIntent().getStringExtra("redpackId");
		bestPosition = getIntent().getStringExtra("bestPosition");
		initView();
		url = "https://api.example/member-important/memberimportant/HcAllianceRedpack/redpackQrCode?" + "&redpackId="+redpackId+"&bestPosition="+ bestPosition+
				XingZhengURl.xzurl();
		// Glide loads the QR image directly from the URL and shows the launcher icon until it
		// arrives.
		Glide.with(this).load(url).placeholder(R.mipmap.ic_launcher).into(hongbao_erweima);
		Log.e(TAG, "红包二维码接口=============="+url);


	}

	private void initView() {


		api = WXAPIFactory.createWXAPI(HongBaoFenXiangActivity.this, "YOUR_WECHAT_APP_ID");

		hongbao_erweima= (ImageView) findViewById(R.id.hongbao_erweima);
		iv_back= (ImageView) findViewById(R.id.iv_back);
		pengyouquan_tupian= (ImageView) findViewById(R.id.pengyouquan_tupian);
		share_session = (LinearLayout) findViewById(R.id.share_session);
		hongbao_linear= (RelativeLayout) findViewById(R.id.hongbao_linear);
		share = (LinearLayout) findViewById(R.id.share);
		hongbao = (RelativeLayout) findViewById(R.id.hongbao);
		share.setOnClickListener(this);
		share_session.setOnClickListener(this);
		//返回
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}


	@Override
	public void onClick(View v) {
		Bitmap bmp = Bitmap.createBitmap(hongbao.getWidth(),
				hongbao.getWidth(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);    //获取view布局的bitmap

		hongbao.draw(canvas);
		// The drawing cache is enabled, the view is re-measured and laid out at its current
		// bounds, and the cache is copied with createBitmap before caching is switched off,
		// because switching it off discards the cached bitmap.
		hongbao.setDrawingCacheEnabled(true);
		hongbao.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		hongbao.layout(hongbao.getLeft(), hongbao.getTop(),
				hongbao.getRight(), hongbao.getBottom());
		Bitmap bitmap = Bitmap.createBitmap(hongbao
				.getDrawingCache());
		hongbao.setDrawingCacheEnabled(false);

		WXImageObject imageObject = new WXImageObject(bitmap);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imageObject;

		// 将bitmap缩小
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
		bitmap.recycle();
		msg.thumbData = Util.bmpToByteArray(thumbBmp, true); // 将bitmap转为byte[]

		// 构造Req，将封装的msg转为req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The "img" prefix plus the current millisecond count gives each request its own
		// transaction id.
		req.transaction = buildTransaction("img");
		req.message = msg;
		// The share button posts to Moments; share_session, and any other view routed here, sends
		// to a single chat.
		if (v.getId() == R.id.share) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline; // 发送到朋友圈
		} else {
			req.scene = SendMessageToWX.Req.WXSceneSession; // 发送到好友
		}

		api.sendReq(req); // 发送到微信

	}

	// 以数据类型加时间戳生成 transaction
	private String buildTransaction(final String type) {
		// A null type gives the bare millisecond count; otherwise the count is appended to the
		// type, so "img" and 1234 give "img1234".
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

}
