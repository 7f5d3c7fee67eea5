/*
 * Receives WeChat Pay results through the WeChat open SDK. It builds an IWXAPI with the stored app
 * id, passes the launching or newer intent to it, and lets the SDK call back onReq or onResp. Only
 * a pay-type response reaches the app, as an EventBus Event 104.
 */
package com.dordanor.spot3d.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.core.Event;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay calls the app back here (<package>.wxapi.WXPayEntryActivity). A pay response posts
 * Event 104, on which the recharge screen asks the server for the order's state.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // api is set here before onNewIntent can use it. The app id is read from AppPreferences on
        // each creation.
        api = WXAPIFactory.createWXAPI(this, AppPreferences.getInstance().getWechatAppId());
        api.handleIntent(getIntent(), this);
        // The activity finishes right after handing over its intent, so it shows no screen of its
        // own.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent this instance received.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The response's error code is not passed on, so success, failure and cancel all post the
        // same event, and subscribers must find the order state elsewhere.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new Event(104));
        }
    }
}
