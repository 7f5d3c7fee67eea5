/*
 * Sends login and app-configuration requests and applies their results. Device login and phone
 * login store the returned token, user id and VIP flag in AppPreferences and post EventBus events.
 * The version check compares the server's newest version and shows either an update dialog or a
 * toast. The other methods simply enqueue a request with the caller's callback. Results arrive
 * asynchronously through ApiCallback, so anything they write to AppPreferences can be read only
 * after the callback has run.
 */
package com.dordanor.spot3d.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.bytedance.applog.GameReportHelper;
import com.dordanor.ascribelib.EventReporter;
import com.dordanor.spot3d.R;
import com.dordanor.spot3d.core.Event;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.network.ApiService;
import com.dordanor.spot3d.network.JsonRequestBuilder;
import com.dordanor.spot3d.network.NetworkClient;
import com.dordanor.spot3d.engine.utils.ChannelUtil;
import com.dordanor.spot3d.engine.utils.PageNavigator;
import com.dordanor.spot3d.engine.utils.PrefsUtils;
import com.dordanor.spot3d.engine.utils.VersionAndSizeUtil;
import com.dordanor.spot3d.entity.BaseResponse;
import com.dordanor.spot3d.entity.ConfigData;
import com.dordanor.spot3d.entity.LoginInfo;
import com.dordanor.spot3d.entity.UserBean;
import com.dordanor.spot3d.net.ApiCallback;
import com.dordanor.spot3d.ui.activity.LoginActivity;
import com.dordanor.spot3d.ui.components.LoadingDialog;
import com.dordanor.spot3d.ui.components.ToastHelper;
import com.dordanor.spot3d.ui.components.UpdateDialog;
import com.reyun.tracking.sdk.Tracking;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class UserApi {

    public static void loginByDevice() {
        // The body comes from a JsonRequestBuilder with nothing added here. Failures are ignored,
        // so a failed device login leaves earlier stored values in place.
        JsonRequestBuilder builder = new JsonRequestBuilder();
        RequestBody requestBody = builder.build();
        NetworkClient.getInstance(NetworkClient.USER)
                .create(ApiService.class)
                .deviceLogin(requestBody)
                .enqueue(new ApiCallback<LoginInfo>() {
                    @Override
                    public void onResult(BaseResponse<LoginInfo> result) {
                        // The token and events 102 and 107 are issued before the user check, so a
                        // response without a user still stores the token while the user id and VIP
                        // flag keep their old values. If getData returns null, getToken throws and
                        // ApiCallback swallows the exception, so nothing is stored.
                        if (result.isSuccess()) {
                            LoginInfo loginInfo = result.getData();
                            AppPreferences.getInstance().setUserToken(loginInfo.getToken());
                            GameReportHelper.onEventRegister("device", true);
                            EventBus.getDefault().post(new Event(102));
                            EventBus.getDefault().post(new Event(107));
                            UserBean userBean = loginInfo.getUser();
                            if (userBean == null) {
                                return;
                            }
                            AppPreferences.getInstance().setUserId("" + userBean.getId());

                            // VIP is judged only by a non-empty expiry string, which is never
                            // compared with the current time. Unlike loginWithPhone, the expiry
                            // itself is not stored.
                            boolean isVip = !TextUtils.isEmpty(userBean.getVipExpireAt());
                            if (isVip) {
                                AppPreferences.getInstance().setVip(true);
                            } else {
                                AppPreferences.getInstance().setVip(false);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed() {

                    }
                });
    }

    /**
     * The context is not used; the channel from ChannelUtil selects the config, which goes to the
     * raw callback.
     */
    public static void fetchConfig(Context context, ApiCallback callback) {
        String channel = ChannelUtil.getChannel();
        NetworkClient.getInstance(NetworkClient.CONTENT)
                .create(ApiService.class)
                .getConfig(channel)
                .enqueue(callback);
    }

    /**
     * The context is captured by the callback and used later to show a dialog or a toast. Request
     * failures show nothing.
     */
    public static void checkAppVersion(Context context) {
        String channel = ChannelUtil.getChannel();
        NetworkClient.getInstance(NetworkClient.CONTENT)
                .create(ApiService.class)
                .getVersionConfig(channel)
                .enqueue(new ApiCallback<ConfigData>() {

                    @Override
                    public void onResult(BaseResponse<ConfigData> result) {
                        if (context == null) {
                            return;
                        }
                        if (result.isSuccess()) {
                            ConfigData data = result.getData();
                            if (data == null) {
                                return;
                            }
                            String newVersion = data.getNewst_version();
                            // The channel is passed as the second argument, so the comparison rule
                            // lives in VersionAndSizeUtil. When it reports no newer version, the
                            // user is told they already have the latest one.
                            boolean isNewer = VersionAndSizeUtil.isVersionNewer(newVersion, channel);
                            if (isNewer) {
                                showUpdateDialog(context, data);
                            } else {
                                ToastHelper.getInstance(context).showToastResId(R.string.latest_version_toast);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed() {

                    }
                });
    }

    public static void fetchUserInfo(RequestBody requestBody, ApiCallback callback) {
        NetworkClient.getInstance(NetworkClient.USER)
                .create(ApiService.class)
                .getUserInfo(requestBody)
                .enqueue(callback);
    }

    /**
     * The instanceof test is false only for null, so a non-null activity always gets the loading
     * dialog, and both callback paths dismiss it.
     */
    public static void loginWithPhone(final Activity activity, RequestBody requestBody) {
        if (activity instanceof Activity) {
            LoadingDialog.show(activity);
        }
        NetworkClient.getInstance(NetworkClient.USER)
                .create(ApiService.class)
                .mobileLogin(requestBody)
                .enqueue(new ApiCallback<LoginInfo>() {
                    @Override
                    public void onRequestFailed() {
                        if (activity == null) {
                            return;
                        }
                        LoadingDialog.dismiss();
                        ToastHelper.getInstance(activity).showToastResId(R.string.net_toast);
                    }

                    @Override
                    public void onResult(BaseResponse<LoginInfo> result) {
                        if (activity == null) {
                            return;
                        }
                        LoadingDialog.dismiss();
                        // The success path stores the token and user data, reports the login,
                        // shows a toast, posts event 102, handles a pending recharge redirect, may
                        // close LoginActivity, records tracking and finally posts event 108.
                        if (result.isSuccess()) {
                            LoginInfo loginInfo = result.getData();
                            AppPreferences.getInstance().setUserToken(loginInfo.getToken());
                            UserBean userBean = loginInfo.getUser();
                            if (userBean != null) {
                                AppPreferences.getInstance().setUserId("" + userBean.getId());
                                AppPreferences.getInstance().setUserPhone(userBean.getUsername());
                                AppPreferences.getInstance().setPhoneLogin(true);
                                // Here the expiry string is stored along with the flag. On the
                                // non-VIP branch only the flag is cleared, and any earlier stored
                                // expiry stays in preferences.
                                boolean isVip = !TextUtils.isEmpty(loginInfo.getUser().getVipExpireAt());
                                if (isVip) {
                                    AppPreferences.getInstance().setVipExpireAt(loginInfo.getUser().getVipExpireAt());
                                    AppPreferences.getInstance().setVip(true);
                                } else {
                                    AppPreferences.getInstance().setVip(false);
                                }

                            }
                            // Without a user in the response the login is reported with an empty id.
                            EventReporter.getInstance().reportLogin(userBean != null ? userBean.getId() + "" : "");
                            ToastHelper.getInstance(activity).showToastResId(R.string.login_success);
                            EventBus.getDefault().post(new Event(102));

                            // A non-empty IS_NEED_LOGIN_RECHARGE value is passed to openRecharge
                            // and then cleared, so the redirect happens at most once per stored
                            // value.
                            String isLoginJump = PrefsUtils.getString(activity, "IS_NEED_LOGIN_RECHARGE", "");
                            if (!TextUtils.isEmpty(isLoginJump)) {
                                PageNavigator.openRecharge(activity, isLoginJump);
                                PrefsUtils.putString(activity, "IS_NEED_LOGIN_RECHARGE", "");
                            }
                            // Only when the login ran inside LoginActivity is the verification
                            // SDK's auth page dismissed and the activity finished; other screens
                            // stay open.
                            if (activity instanceof LoginActivity) {
                                JVerificationInterface.dismissLoginAuthActivity();
                                activity.finish();
                            }
                            Tracking.setLoginSuccessBusiness(Tracking.getDeviceId());//数据分析的登录成功
                            EventBus.getDefault().post(new Event(108));

                        } else {
                            // The error code AccountHasRecovery opens the destroy-success page.
                            // Any other failure shows a generic toast, including the empty
                            // BaseResponse that stands in for a missing body.
                            if ("AccountHasRecovery".equals(result.getError_code())) {
                                PageNavigator.openDestroySuccess(activity);
                            } else {
                                ToastHelper.getInstance(activity).showToastResId(R.string.no_thirdpay);
                            }
                        }
                    }
                });
    }

    public static void sendMobileCode(RequestBody requestBody, ApiCallback callback) {
        NetworkClient.getInstance(NetworkClient.USER)
                .create(ApiService.class)
                .sendMobileCode(requestBody)
                .enqueue(callback);
    }

    /**
     * Returns quietly on a null context; otherwise the dialog is built from the whole ConfigData.
     */
    private static void showUpdateDialog(Context context, ConfigData configData) {
        if (context == null) {
            return;
        }
        UpdateDialog updateDialog = new UpdateDialog(context, configData);
        updateDialog.show();
    }

}
