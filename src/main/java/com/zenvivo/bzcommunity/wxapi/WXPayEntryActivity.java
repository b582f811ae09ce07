/*
 * Forwards its starting intent, or a later one from onNewIntent, to the IWXAPI handler, which
 * answers through onResp. An intent the handler rejects closes the screen at once. Only pay
 * responses are posted, as the error code in text, on the default EventBus, and every response
 * closes the screen.
 */
package com.zenvivo.bzcommunity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvivo.bzcommunity.util.MessageEventFHWX;

import de.greenrobot.event.EventBus;

/**
 * 微信支付结果回调：WeChat starts this screen with the pay result; errCode ("0" paid, "-1" failed,
 * "-2" cancelled) goes out as MessageEventFHWX to the pay screens, then the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when this instance is reused for a new intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("aaa", "-----微信支付结果-----" + resp.errCode);
        // Other response types post nothing but still close the screen below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new MessageEventFHWX(String.valueOf(resp.errCode)));
        }
        finish();
    }
}
