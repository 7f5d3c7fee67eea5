/*
 * Shows the user's name and VIP state and keeps the VIP fields in AppPreferences in step with the
 * server. getMeInfo runs from initData, each time the fragment is shown again, and on an EventBus
 * event with code 102. With no stored token it shows the logged-out view; otherwise it fetches the
 * user, stores id and VIP state, and passes the user to setDataView, which updates the views and
 * writes the VIP state again. Tap handlers bound by ButterKnife report clicks and open login,
 * recharge, about, customer service and settings pages.
 */
package com.dordanor.spot3d.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dordanor.spot3d.R;
import com.dordanor.spot3d.api.UserApi;
import com.dordanor.spot3d.core.Event;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.network.JsonRequestBuilder;
import com.dordanor.spot3d.engine.utils.DataReportUtil;
import com.dordanor.spot3d.engine.utils.PageNavigator;
import com.dordanor.spot3d.entity.BaseResponse;
import com.dordanor.spot3d.entity.UserBean;
import com.dordanor.spot3d.entity.UserData;
import com.dordanor.spot3d.net.ApiCallback;
import com.dordanor.spot3d.ui.base.BaseFragment;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @BindView(R.id.tv_nickname)
    TextView tvNickName;
    @BindView(R.id.tv_vip_unlock)
    TextView tvUnlock;
    @BindView(R.id.tv_user_vip_time)
    TextView tvUserVipTime;
    @BindView(R.id.tv_vip_tips)
    TextView tvVipTips;
    /**
     * Shown to logged-out users, expired users and the long-term VIP case, and hidden only for
     * VIPs whose renew button is showing.
     */
    @BindView(R.id.tv_vip_des)
    TextView tv_vip_des;
    @BindView(R.id.ll_vip_tag)
    LinearLayout llVipTag;
    /**
     * Visible whenever the user is not a valid VIP, hidden once an expiry date is present.
     */
    @BindView(R.id.iv_discount)
    ImageView ivDiscount;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        getMeInfo();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; onMessageEvent receives events only after this
        // call.
        EventBus.getDefault().register(this);
        setDarkStatusBar();
    }

    private void getMeInfo() {
        // No request is made without a stored token; the logged-out view is shown straight away.
        if (!AppPreferences.getInstance().hasUserToken()) {
            setDataView(null);
            return;
        }
        JsonRequestBuilder params = new JsonRequestBuilder();
        params.put("token", AppPreferences.getInstance().getUserToken());
        // The stored token is sent to the user info endpoint, and the returned user is used to
        // refresh the local VIP state.
        UserApi.fetchUserInfo(params.build(), new ApiCallback<UserData>() {
            @Override
            public void onResult(BaseResponse<UserData> response) {
                // Skips all work if the answer arrives after the activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // response.isSuccess is not consulted; only the presence of data and a user
                // decides between the logged-out view and the user view.
                UserData userData = response.getData();
                if (userData == null || userData.getUser() == null) {
                    setDataView(null);
                    return;
                }
                AppPreferences.getInstance().setUserId(userData.getUser().getId() + "");
                // A non-empty expiry marks the user VIP, and an empty or null one clears the flag.
                if (!TextUtils.isEmpty(userData.getUser().getVipExpireAt())) {
                    AppPreferences.getInstance().setVipExpireAt(userData.getUser().getVipExpireAt());
                    AppPreferences.getInstance().setVip(true);
                } else {
                    AppPreferences.getInstance().setVip(false);
                }
                setDataView(userData.getUser());
            }

            // On failure nothing changes, so the views keep whatever they showed before.
            @Override
            public void onRequestFailed() {

            }
        });
    }

    @OnClick(R.id.tv_nickname)
    public void clickNickName() {
        DataReportUtil.trackBtn("my", "login");
        // The tap is reported either way, but the one-key login page opens only when the user is
        // not logged in by phone.
        if (!AppPreferences.getInstance().isPhoneLogin()) {
            PageNavigator.openOneKeyLogin(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_vip_unlock)
    public void clickUnlockVip() {
        DataReportUtil.trackBtn("my", "vip");
        PageNavigator.openRecharge(getActivity(), "my_vip");
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setDarkStatusBar();
            // Requests the user again each time the fragment is shown, so VIP changes made on
            // other pages appear without recreating the fragment.
            getMeInfo();
        }
    }

    private void setDarkStatusBar() {
        ImmersionBar.with(getActivity())
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
    }

    @OnClick(R.id.ll_about)
    public void clickAbout() {
        PageNavigator.openAbout(getActivity());
    }

    @OnClick(R.id.ll_customer)
    public void clickService() {
        PageNavigator.openCustomer(getActivity());
    }

    /**
     * The settings row here and the settings icon below both open the same settings page.
     */
    @OnClick(R.id.rl_setting)
    public void clickRlSetting() {
        PageNavigator.openSetting(getActivity());
    }

    @OnClick(R.id.iv_setting)
    public void clickSetting() {
        PageNavigator.openSetting(getActivity());
    }

    /**
     * 刷新界面数据
     */
    private void setDataView(UserBean userBean) {
        // A null user resets the name, unlock button, expiry text, VIP tag and discount image to
        // the logged-out state.
        if (userBean == null) {
            tv_vip_des.setVisibility(View.VISIBLE);
            tvNickName.setText(R.string.login_tips);
            tvUnlock.setVisibility(View.VISIBLE);
            tvUnlock.setText(R.string.unlock);
            tvUserVipTime.setVisibility(View.INVISIBLE);
            tvUserVipTime.setText("");
            llVipTag.setVisibility(View.GONE);
            ivDiscount.setVisibility(View.VISIBLE);
        } else {
            // The displayed name comes from the stored phone, not from userBean; with no stored
            // phone the login hint is shown instead.
            String name = AppPreferences.getInstance().getUserPhone();
            if(!TextUtils.isEmpty(name)){
                tvNickName.setText(name);
            }else{
                tvNickName.setText(R.string.login_tips);
            }

            String endTime = userBean.getVipExpireAt();
            // An empty expiry means not VIP: the unlock-VIP button and expired tip are shown, and
            // the stored expiry and VIP flag are cleared.
            if (TextUtils.isEmpty(endTime)) {
                //会员已过期
                llVipTag.setVisibility(View.GONE);
                tvUnlock.setVisibility(View.VISIBLE);
                tvVipTips.setText(R.string.vip_expired);
                tvUserVipTime.setVisibility(View.INVISIBLE);
                tvUserVipTime.setText("");
                tvUnlock.setText(R.string.unlock_vip);
                AppPreferences.getInstance().setVipExpireAt("");
                ivDiscount.setVisibility(View.VISIBLE);
                AppPreferences.getInstance().setVip(false);
                tv_vip_des.setVisibility(View.VISIBLE);
            } else {
                //会员有效
                llVipTag.setVisibility(View.VISIBLE);
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                // endTime must begin with a numeric year before the first '-', otherwise parseInt
                // throws.
                int year = Integer.parseInt(endTime.split("-")[0]);
                // An expiry more than 50 years after the current year is the long-term case: with
                // current year Y, year Y+51 gives 51 > 50 and hides the renew button, while Y+50
                // gives 50, not greater, so the renew button shows.
                if (year - currentYear > 50) {
                    tvUnlock.setVisibility(View.GONE);
                    tv_vip_des.setVisibility(View.VISIBLE);
                } else {
                    tvUnlock.setVisibility(View.VISIBLE);
                    tv_vip_des.setVisibility(View.GONE);
                    tvUnlock.setText(R.string.continue_vip);
                }
                tvVipTips.setText(R.string.vip_valid);
                tvUserVipTime.setVisibility(View.VISIBLE);
                // The raw endTime text is inserted into the vip_time format string unchanged.
                tvUserVipTime.setText(String.format(getString(R.string.vip_time), endTime));
                // Writes the expiry and VIP flag again, so AppPreferences matches what is shown
                // whichever path supplied the user.
                AppPreferences.getInstance().setVipExpireAt(endTime);
                AppPreferences.getInstance().setVip(true);
                ivDiscount.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if (null == event) {
            return;
        }

        // Delivered on the main thread because of ThreadMode.MAIN; only code 102 triggers a
        // refresh, and other codes are ignored.
        if (event.getCode() == 102) {
            getMeInfo();
        }
    }

}
