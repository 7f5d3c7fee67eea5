/*
 * Account-deletion screen. The delete button works only while the agreement box is checked. It
 * opens a confirm dialog whose confirm both requests an SMS code for the stored phone number and
 * opens the code dialog. Entering a code sends the deletion request with the code, token and
 * phone; success clears the stored login data and opens the success page. The bottom text holds a
 * link that logs out locally, posts event 103 and closes.
 */
package com.dordanor.spot3d.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.api.UserApi;
import com.dordanor.spot3d.network.ApiService;
import com.dordanor.spot3d.network.JsonRequestBuilder;
import com.dordanor.spot3d.network.NetworkClient;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.core.Event;
import com.dordanor.spot3d.engine.utils.PageNavigator;
import com.dordanor.spot3d.entity.BaseResponse;
import com.dordanor.spot3d.net.ApiCallback;
import com.dordanor.spot3d.ui.base.BaseActivity;
import com.dordanor.spot3d.ui.components.ConfirmDialog;
import com.dordanor.spot3d.ui.components.LoadingDialog;
import com.dordanor.spot3d.ui.components.SmsCodeDialog;
import com.dordanor.spot3d.ui.components.ToastHelper;

import org.greenrobot.eventbus.EventBus;

public class DestroyActivity extends BaseActivity {


    @BindView(R.id.cb_destroy_xieyi)
    CheckBox cbDestroyXieyi;
    @BindView(R.id.btn_destroy)
    TextView btnDestroy;
    @BindView(R.id.tv_destroy_bottom)
    TextView tvDestroyBottom;

    /**
     * Both dialogs are created on first use and reused, so each listener is attached once.
     */
    private ConfirmDialog destroyDialog;
    private SmsCodeDialog destroySmsDialog;

    @OnClick({R.id.btn_destroy})
    public void onClickDestroy() {
        if (!cbDestroyXieyi.isChecked()) {
            // An unchecked box makes the button do nothing; the button background also switches
            // with the box, set up in initView.
            return;
        }
        if (null == destroyDialog) {
            destroyDialog = new ConfirmDialog(this);
            destroyDialog.setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The code request is sent and the input dialog shown at once, without waiting
                    // for the send result; that result only shows a toast.
                    sendDestroyVerifyCode();
                    showDestroySmsDialog();
                }
            });
        }
        destroyDialog.show();
    }

    private void destroyAccount(String code) {
        // The loading dialog stays up until one of the callbacks below dismisses it.
        LoadingDialog.show(this);
        JsonRequestBuilder jsonRequestBuilder = new JsonRequestBuilder();
        jsonRequestBuilder.put("code", code);
        jsonRequestBuilder.put("token", AppPreferences.getInstance().getUserToken());
        // The request body carries the SMS code, the stored token and the stored phone number.
        jsonRequestBuilder.put("mobile", AppPreferences.getInstance().getUserPhone());

        NetworkClient.getInstance(0).create(ApiService.class).deleteAccount(jsonRequestBuilder.build())
                .enqueue(new ApiCallback() {
                    @Override
                    public void onRequestFailed() {
                        // Callbacks can arrive after the page started closing; isFinishing skips
                        // all UI work then.
                        if (isFinishing()) {
                            return;
                        }
                        LoadingDialog.dismiss();
                        ToastHelper.getInstance(getBaseContext()).showToastResId(R.string.label_error_request);
                    }

                    @Override
                    public void onResult(BaseResponse result) {
                        if (isFinishing()) {
                            return;
                        }
                        LoadingDialog.dismiss();
                        if (result.isSuccess()) {
                            goDestroySuccessPage();
                        } else {
                            // Appending an empty string turns a null message into the text "null"
                            // instead of failing.
                            ToastHelper.getInstance(getBaseContext()).showToastText(result.getMessage()+"");
                        }
                    }
                });
    }

    /**
     * Clears the token, id, phone and phone-login flag before navigating. The VIP expiry is left
     * as is here, unlike in the bottom-link logout.
     */
    private void goDestroySuccessPage() {
        //清除用户信息
        AppPreferences.getInstance().setUserToken("");
        AppPreferences.getInstance().setUserId("");
        AppPreferences.getInstance().setUserPhone("");
        AppPreferences.getInstance().setPhoneLogin(false);
        PageNavigator.openDestroySuccess(this);
    }


    private void sendDestroyVerifyCode() {
        // send code
        JsonRequestBuilder requestBuilder = new JsonRequestBuilder();
        // The code goes to the phone number saved in preferences, not to one typed on this screen.
        requestBuilder.put("mobile", AppPreferences.getInstance().getUserPhone());
        // The code is requested through the send-code call using the stored phone number.
        UserApi.sendMobileCode(requestBuilder.build(), new ApiCallback() {
            @Override
            public void onRequestFailed() {
                if (isFinishing()) {
                    return;
                }
                LoadingDialog.dismiss();
                ToastHelper.getInstance(getBaseContext()).showToastResId(R.string.label_error_request);

            }

            @Override
            public void onResult(BaseResponse result) {
                if (isFinishing()) {
                    return;
                }
                LoadingDialog.dismiss();
                // A success shows the code-sent message; a failure shows the bind-failed string.
                if (result.isSuccess()) {
                    ToastHelper.getInstance(getBaseContext()).showToastResId(R.string.label_get_code);

                } else {
                    ToastHelper.getInstance(getBaseContext()).showToastResId(R.string.bind_phone_failed);
                }
            }
        });
    }


    /**
     * Entering a code in this dialog calls destroyAccount with it; the listener is set once, when
     * the dialog is first built.
     */
    private void showDestroySmsDialog() {
        if (destroySmsDialog == null) {
            destroySmsDialog = new SmsCodeDialog(this);
            destroySmsDialog.setOnSmsCodeListener(new SmsCodeDialog.SmsCodeListener() {
                @Override
                public void onSmsCode(String code) {
                    destroyAccount(code);
                }
            });
        }
        destroySmsDialog.show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_destroy_account;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        toolBarTitle.setText(R.string.label_destroy_account);
        // Characters 6 to 16 (end exclusive) of destroy_xieyi_txt become a link to the destroy
        // agreement page. These offsets must match the resource text, and a string shorter than 16
        // characters makes setSpan throw.
        SpannableString s1 = new SpannableString(getString(R.string.destroy_xieyi_txt));
        s1.setSpan(new ClickableSpan() {
                       @Override
                       public void onClick(@NonNull View widget) {
                           PageNavigator.openWebWithTag(DestroyActivity.this, WebActivity.TAG_DESTROY_XIEYI);
                       }

                       @Override
                       public void updateDrawState(@NonNull TextPaint ds) {
                           super.updateDrawState(ds);
                           ds.setColor(getResources().getColor(R.color.color_blue_0dabed));
                           ds.setUnderlineText(false);
                       }
                   }, 6,
                16
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cbDestroyXieyi.setText(s1);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and highlight color
        // 0 removes the tap highlight.
        cbDestroyXieyi.setMovementMethod(LinkMovementMethod.getInstance());
        cbDestroyXieyi.setHighlightColor(0);
        // Characters 13 to 17 of bottom_destroy_txt form a link that logs out locally, with no
        // server call. It clears the token, id, phone, VIP expiry and phone-login flag, posts
        // event 103 and closes the page.
        SpannableString s2 = new SpannableString(getString(R.string.bottom_destroy_txt));
        s2.setSpan(new ClickableSpan() {
                       @Override
                       public void onClick(@NonNull View widget) {
                           AppPreferences.getInstance().setUserToken("");
                           AppPreferences.getInstance().setUserId("");
                           AppPreferences.getInstance().setUserPhone("");
                           AppPreferences.getInstance().setVipExpireAt("");
                           AppPreferences.getInstance().setPhoneLogin(false);
                           EventBus.getDefault().post(new Event(103));
                           finish();
                       }

                       @Override
                       public void updateDrawState(@NonNull TextPaint ds) {
                           super.updateDrawState(ds);
                           ds.setColor(getResources().getColor(R.color.color_FF6A2D));
                           ds.setUnderlineText(false);
                       }
                   }, 13,
                17
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDestroyBottom.setText(s2);
        tvDestroyBottom.setMovementMethod(LinkMovementMethod.getInstance());
        tvDestroyBottom.setHighlightColor(0);
        // The button background follows the checkbox, matching the check in onClickDestroy.
        cbDestroyXieyi.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                btnDestroy.setBackgroundResource(R.mipmap.xqzx_qd_bg);
            } else {
                btnDestroy.setBackgroundResource(R.mipmap.xqzx_qd_bg_un);
            }
        });
    }

    @Override
    public void initData() {

    }
}
