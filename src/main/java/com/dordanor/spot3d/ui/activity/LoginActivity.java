/*
 * Drives phone-number login with an SMS code. Watchers on the phone and code fields store the
 * trimmed text and enable the send and login buttons when the phone matches telRegex and, for
 * login, a code is present. A successful code send starts a 60-second SmsCountDownTimer on the
 * send button. Login requires the agreement checkbox to be checked and passes the phone and code
 * to UserApi.loginWithPhone.
 */
package com.dordanor.spot3d.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.network.JsonRequestBuilder;
import com.dordanor.spot3d.net.ApiCallback;
import com.dordanor.spot3d.api.UserApi;
import com.dordanor.spot3d.engine.utils.DataReportUtil;
import com.dordanor.spot3d.engine.utils.KeyboardUtil;
import com.dordanor.spot3d.engine.utils.PageNavigator;
import com.dordanor.spot3d.entity.BaseResponse;
import com.dordanor.spot3d.ui.base.BaseActivity;
import com.dordanor.spot3d.ui.components.LoadingDialog;
import com.dordanor.spot3d.ui.components.ToastHelper;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_yzm)
    EditText editYzm;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.login_tip)
    CheckBox loginTip;
    private String toWhere;
    private String source;

    /**
     * Trimmed copies of the two fields, updated by the watchers in initView; the click handlers
     * send these values rather than reading the fields again.
     */
    private String phone;
    private String verifyCode;
    /**
     * Accepts exactly 11 digits: a 1, then one of 3 to 9, then nine more. String.matches needs the
     * whole text to match, so 13812345678 passes and 1281234567 fails.
     */
    private String telRegex = "[1][3456789][0-9]{9}";
    /**
     * Null until the first successful code send. It is replaced on each later success and
     * cancelled when a valid phone is typed or the activity is destroyed.
     */
    private SmsCountDownTimer yzmCountDownTimer;

    @OnClick(R.id.tv_agreement)
    public void clickAgreement() {
        PageNavigator.openWebWithTag(this, WebActivity.TAG_USER_AGREEMENT);
    }

    @OnClick(R.id.tv_privacy)
    public void clickPrivacy() {
        PageNavigator.openWebWithTag(this, WebActivity.TAG_PRIVACY_POLICY);
    }

    /**
     * Sends the current phone value to UserApi.sendMobileCode while a loading dialog is shown. The
     * dialog is dismissed on both outcomes, and a success starts the countdown.
     */
    @OnClick(R.id.btn_send)
    public void clickSendYzm() {
        DataReportUtil.trackBtn("login_phone","code");
        LoadingDialog.showDialog(this);
        JsonRequestBuilder builder = new JsonRequestBuilder();
        builder.put("mobile", phone);
        UserApi.sendMobileCode(builder.build(), new ApiCallback() {
            @Override
            public void onRequestFailed() {
                // Callbacks may arrive after the user has left; returning early avoids touching
                // the dialog and toasts of a finishing activity.
                if (isFinishing()) return;
                LoadingDialog.dismissDialog();
                ToastHelper.getInstance(getBaseContext()).showToastResId(R.string.network_error);
            }

            @Override
            public void onResult(BaseResponse response) {
                if (isFinishing()) return;
                LoadingDialog.dismissDialog();
                if (response.isSuccess()) {
                    // Runs for 60 * 1000 ms with one tick every 1000 ms, so the button text counts
                    // whole seconds down from about 60.
                    yzmCountDownTimer = new SmsCountDownTimer(60 * 1000, 1000);
                    yzmCountDownTimer.start();
                    ToastHelper.getInstance(getBaseContext()).showToastResId(R.string.str_login_yzm_send_success);
                } else {
                    ToastHelper.getInstance(getBaseContext()).showToastResId(R.string.str_login_yzm_send_fail);
                }
            }
        });
    }

    @OnClick(R.id.btn_login)
    public void clickLogin() {
        DataReportUtil.trackBtn("login_phone","login");
        // The agreement checkbox gates the request; when it is unchecked, only a toast is shown
        // and nothing is sent.
        if (loginTip.isChecked()){
            JsonRequestBuilder builder = new JsonRequestBuilder();
            builder.put("mobile", phone);
            builder.put("code", verifyCode);
            UserApi.loginWithPhone(this, builder.build());
        }else {
            ToastHelper.getInstance(getApplicationContext()).showToastText("请勾选同意协议");
        }


    }

    /**
     * Hides the soft keyboard before every finish, including the one from the toolbar back button.
     */
    @Override
    public void finish() {
        KeyboardUtil.hideKeyboard(this);
        super.finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {

    }

    /**
     * Counts how many times the agreement box has been checked on this screen. Each check reports
     * the running count, so check, uncheck, check reports 1 and then 2.
     */
    private int times = 0;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        toolBarTitle.setText("");
        toolBarBackImage.setImageResource(R.drawable.gdt_ic_back);
        toolBarBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both buttons start unclickable; the text watchers below turn them on once the input
        // qualifies.
        btnSend.setClickable(false);
        btnLogin.setClickable(false);
        loginTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    times++;
                    DataReportUtil.trackLoginCheckBtn("login_phone",""+times);
                }
            }
        });
        source = getIntent().getStringExtra("source");
        toWhere = getIntent().getStringExtra("toWhere");

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit: an empty or non-matching number disables both buttons,
                // whatever code has been entered.
                phone = s.toString().trim();
                if (TextUtils.isEmpty(phone) || !phone.matches(telRegex)) {
                    btnSend.setClickable(false);
                    btnSend.setTextColor(getResources().getColor(R.color.color_remote_nozoom));
                    btnLogin.setClickable(false);
                    btnLogin.setTextColor(getResources().getColor(R.color.color_remote_nozoom));
                    btnLogin.setSelected(true);
                } else {
                    btnSend.setTextColor(getResources().getColor(R.color.color_remote_close));
                    btnSend.setClickable(true);
                    // A valid number typed during a countdown cancels it and restores the send
                    // label, so a code can be requested for the new number at once.
                    if (yzmCountDownTimer != null) {
                        yzmCountDownTimer.cancel();
                        btnSend.setText(R.string.str_login_scan_yzm);
                    }
                    // Login is enabled only if a code was already entered, so the order in which
                    // the two fields are filled does not matter.
                    if (!TextUtils.isEmpty(verifyCode)) {
                        btnLogin.setClickable(true);
                        btnLogin.setTextColor(getResources().getColor(R.color.main_color));
                        btnLogin.setSelected(false);
                    } else {
                        btnLogin.setClickable(false);
                        btnLogin.setTextColor(getResources().getColor(R.color.color_remote_nozoom));
                        btnLogin.setSelected(true);
                    }
                }
            }
        });

        editYzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyCode = s.toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    btnLogin.setClickable(false);
                    btnLogin.setTextColor(getResources().getColor(R.color.color_remote_nozoom));
                    btnLogin.setSelected(false);
                } else {
                    // Repeats the phone watcher's check, so a code typed before a valid number
                    // leaves login disabled until the number is fixed.
                    if (TextUtils.isEmpty(phone) || !phone.matches(telRegex)) {
                        btnLogin.setClickable(false);
                        btnLogin.setTextColor(getResources().getColor(R.color.color_remote_nozoom));
                        btnLogin.setSelected(false);
                    } else {
                        btnLogin.setClickable(true);
                        btnLogin.setTextColor(getResources().getColor(R.color.main_color));
                        btnLogin.setSelected(true);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls, which would otherwise keep setting text on the
        // button after the screen is gone.
        if (yzmCountDownTimer != null) {
            yzmCountDownTimer.cancel();
            yzmCountDownTimer = null;
        }
    }

    @Override
    protected void onFinish() {
        finish();
    }

    /**
     * Countdown for the send button. Constructing it makes the button unclickable, each tick shows
     * the whole seconds left, and onFinish restores the label and makes the button clickable.
     */
    class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            btnSend.setClickable(false);
            btnSend.setTextColor(getResources().getColor(R.color.color_remote_close));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45500 ms left shows 45s.
            btnSend.setText(millisUntilFinished / 1000 + "s");//设置倒计时时间
        }

        @Override
        public void onFinish() {
            btnSend.setText(R.string.str_login_scan_yzm);
            btnSend.setClickable(true);
            btnSend.setTextColor(getResources().getColor(R.color.color_remote_close));
        }
    }
}
