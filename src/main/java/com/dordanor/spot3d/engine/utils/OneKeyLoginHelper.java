package com.dordanor.spot3d.engine.utils;

import android.app.Activity;
import android.content.Intent;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.dordanor.spot3d.api.UserApi;
import com.dordanor.spot3d.network.JsonRequestBuilder;
import com.dordanor.spot3d.ui.activity.LoginActivity;

/**
 * One-key login through JVerification (set up in MainActivity). Where the carrier check fails, or
 * the auth page gives no token, login is by phone number and SMS code in LoginActivity.
 */
public class OneKeyLoginHelper {

    /**
     * The callback holds activity until the auth page answers.
     */
    public static void startOneKeyLogin(Activity activity) {
        if (!JVerificationInterface.checkVerifyEnable(activity)) {
            openPhoneLogin(activity);
            return;
        }
        JVerificationInterface.loginAuth(activity, (code, content, operator) -> {
            // 6000: content is the carrier's login token.
            if (code == 6000) {
                JsonRequestBuilder builder = new JsonRequestBuilder();
                builder.put("loginToken", content);
                UserApi.loginWithPhone(activity, builder.build());
            } else {
                // Any code but 6000 goes to phone and SMS login.
                openPhoneLogin(activity);
            }
        });
    }

    private static void openPhoneLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
