/*
 * A lazily created singleton that reads and writes app state through PrefsUtils against the
 * application instance from App, so callers never pass a context. It holds login state (token,
 * user id, phone, phone-login flag), VIP state, an A/B package type picked at random on first
 * read, and pairs of limit and usage counters for several features. The canEnter methods combine
 * each limit with its counter, and the counters are written only through their setters. No value
 * is cached in fields, so every getter reads preferences again.
 */
package com.dordanor.spot3d.cache;

import android.text.TextUtils;
import android.util.Log;

import com.dordanor.spot3d.core.AppKeys;
import com.dordanor.spot3d.engine.utils.PrefsUtils;
import com.dordanor.spot3d.ui.App;

import java.util.Random;

public class AppPreferences {

    private static AppPreferences instance;

    /**
     * Checks the field, then checks it again while holding the class lock before creating the
     * instance.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    private AppPreferences() {

    }

    public void setUserAgreeShown(boolean flag) {
        PrefsUtils.putBoolean(App.getAppInstance(), "is_show_user_agree", flag);
    }

    public boolean isUserAgreeShown() {
        return PrefsUtils.getBoolean(App.getAppInstance(), "is_show_user_agree", false);
    }

    public void setFirstEnter(boolean flag) {
        PrefsUtils.putBoolean(App.getAppInstance(), "is_first_enter", flag);
    }

    public boolean isFirstEnter() {
        // Defaults to true, so a fresh install counts as a first entry until false is written.
        return PrefsUtils.getBoolean(App.getAppInstance(), "is_first_enter", true);
    }


    public void setPackageType(String type) {
        Log.e("savePackageType-", type);
        PrefsUtils.putString(App.getAppInstance(), "package_type", type);
    }

    /**
     * On the first read with nothing stored, it draws a number from 0 to 19 and picks A for even
     * values and B for odd ones, ten values each. The letter is saved, so later reads return it
     * without drawing again. For example, t = 7 stores and returns B, and t = 12 stores and
     * returns A.
     */
    public String getPackageType() {
        String type = PrefsUtils.getString(App.getAppInstance(), "package_type", "");
        if (TextUtils.isEmpty(type)) {
            Random ran = new Random();
            int t = ran.nextInt(20);
            if (t % 2 == 0) {
                setPackageType("A");
                Log.e("savePackageType-A" + t, type);
                return "A";
            } else {
                setPackageType("B");
                Log.e("savePackageType-B" + t, type);
                return "B";
            }
        } else {
            Log.e("getPackageType", type);
            return type;
        }

    }

    /**
     * When about_debug is true, isVip reports VIP whatever the stored vip flag says.
     */
    public boolean isAboutDebug() {
        return PrefsUtils.getBoolean(App.getAppInstance(), "about_debug", false);
    }


    public void setUserPhone(String phone) {
        PrefsUtils.putString(App.getAppInstance(), "user_phone", phone);
    }

    public String getUserPhone() {
        return PrefsUtils.getString(App.getAppInstance(), "user_phone", "");
    }

    public void setPhoneLogin(boolean phoneLogin) {
        PrefsUtils.putBoolean(App.getAppInstance(), "phoneLogin", phoneLogin);
    }

    public void setUserToken(String token) {
        PrefsUtils.putString(App.getAppInstance(), "user_token", token);
    }

    public String getUserToken() {
        return PrefsUtils.getString(App.getAppInstance(), "user_token", "");
    }

    public void setUserId(String userId) {
        PrefsUtils.putString(App.getAppInstance(), "user_id", userId);
    }

    public String getUserId() {
        return PrefsUtils.getString(App.getAppInstance(), "user_id", "");
    }

    /**
     * Both a token and the phone-login flag are required. The device login in UserApi stores only
     * a token, which satisfies hasUserToken but not this check unless an earlier phone login set
     * the flag.
     */
    public boolean isLoggedIn () {
        return !TextUtils.isEmpty(getUserToken()) && isPhoneLogin();
    }

    public boolean hasUserToken() {
        return !TextUtils.isEmpty(getUserToken());
    }

    public boolean isPhoneLogin() {
        return PrefsUtils.getBoolean(App.getAppInstance(), "phoneLogin", false);
    }

    public void setVip(boolean vip) {
        PrefsUtils.putBoolean(App.getAppInstance(), "vip", vip);
    }

    public void setVipExpireAt(String vipExpireAt) {
        PrefsUtils.putString(App.getAppInstance(), "vip_expire_at", vipExpireAt);
    }

    public boolean isVip() {
        boolean isv = PrefsUtils.getBoolean(App.getAppInstance(), "vip", false);
        if (isAboutDebug()) {
            isv = true;
        }
        return isv;
    }

    /**
     * Falls back to AppKeys.wxAppId when no wechat_appid has been stored.
     */
    public String getWechatAppId() {
        return PrefsUtils.getString(App.getAppInstance(), "wechat_appid", AppKeys.wxAppId);
    }

    public void setHomeBottomLimit(int num) {
        Log.e("saveHomeBottomLimit", num+"");
        PrefsUtils.putInt(App.getAppInstance(), "home_bottom_try_count", num);
    }

    /**
     * The default of -1 means no limit was ever stored, which canEnterHomeBottom treats as
     * unlimited.
     */
    public int getHomeBottomLimit() {
        int num = PrefsUtils.getInt(App.getAppInstance(), "home_bottom_try_count", -1);
        Log.e("getHomeBottomLimit", num+"");
        return num;
    }

    public void setEnterHomeBottomTime(int num) {
        Log.e("saveEnteredHomeBottom", num+"");
        PrefsUtils.putInt(App.getAppInstance(), "enter_home_bottom_time", num);
    }

    /**
     * An unset counter also reads -1, which is one below the 0 a counter would otherwise start
     * from.
     */
    public int getEnterHomeBottomTime() {
        int num = PrefsUtils.getInt(App.getAppInstance(), "enter_home_bottom_time", -1);
        Log.e("getEnteredHomeBottom", num+"");
        return num;
    }

    public void setEnterHomeHotTime(int num) {
        Log.e("saveEnteredJJLimit", num+"");
        PrefsUtils.putInt(App.getAppInstance(), "enter_home_hot_time", num);
    }

    public int getEnterHomeHotTime() {
        int num = PrefsUtils.getInt(App.getAppInstance(), "enter_home_hot_time", -1);
        Log.e("saveEnteredJJLimit", num+"");
        return num;
    }

    public void setHomeHotLimit(int num) {
        Log.e("saveEnteredHotLimit", num+"");
        PrefsUtils.putInt(App.getAppInstance(), "home_hot_try_count", num);
    }

    public int getHomeHotLimit() {
        int num = PrefsUtils.getInt(App.getAppInstance(), "home_hot_try_count", -1);
        Log.e("getEnteredHotLimit", num+"");
        return num;
    }

    public void setIn720Limit(int num) {
        Log.e("saveEnteredIn720Limit", num+"");
        PrefsUtils.putInt(App.getAppInstance(), "in720_try_count", num);
    }

    public int getIn720Limit() {
        int num = PrefsUtils.getInt(App.getAppInstance(), "in720_try_count", -1);
        Log.e("getEnteredIn720Limit", num+"");
        return num;
    }

    public void setEnterIn720Time(int num) {
        Log.e("saveEnteredIn720Time", num+"");
        PrefsUtils.putInt(App.getAppInstance(), "enter_in720_time", num);
    }

    public int getEnterIn720Time() {
        int num = PrefsUtils.getInt(App.getAppInstance(), "enter_in720_time", -1);
        Log.e("getEnteredIn720Time", num+"");
        return num;
    }

    public void setEnterJJHomeTime(int num) {
        Log.e("saveEnteredJJHomeTime", num+"");
        PrefsUtils.putInt(App.getAppInstance(), "enter_jj_home_time", num);
    }

    public int getEnterJJHomeTime() {
        int num = PrefsUtils.getInt(App.getAppInstance(), "enter_jj_home_time", -1);
        Log.e("getEnteredJJHomeTime", num+"");
        return num;
    }

    public void setHomeHdLimit(int num) {
        Log.e("saveEnteredJJLimit", num+"");
        PrefsUtils.putInt(App.getAppInstance(), "home_hd_try_count", num);
    }

    public int getHomeHdLimit() {
        int num = PrefsUtils.getInt(App.getAppInstance(), "home_hd_try_count", -1);
        Log.e("getEnteredJJLimit", num+"");
        return num;
    }

    public void setSearchStreetLimit(int num) {
        Log.e("saveSearchStreetLimit", num+"");
        PrefsUtils.putInt(App.getAppInstance(), "search_street_try_count", num);
    }

    public int getSearchStreetLimit() {
        int num = PrefsUtils.getInt(App.getAppInstance(), "search_street_try_count", -1);
        Log.e("getSearchStreetLimit", num+"");
        return num;
    }

    public void setSearchStreetTime(int num) {
        Log.e("saveSearchStreetTime", num+"");
        PrefsUtils.putInt(App.getAppInstance(), "enter_search_street_time", num);
    }

    public int getSearchStreetTime() {
        int num = PrefsUtils.getInt(App.getAppInstance(), "enter_search_street_time", -1);
        Log.e("saveSearchStreetTime", num+"");
        return num;
    }

    /**
     * A limit of -1 allows entry and 0 forbids it; any other value allows entry while the counter
     * is below limit - 1. For example, with limit 3, counters -1, 0 and 1 allow entry, and 2 or
     * more deny it. With limit 1 only the unset counter -1 passes. A negative limit other than -1,
     * such as -5, needs a counter below -6, so the default counter of -1 fails.
     */
    public boolean canEnterHomeBottom() {
        int limit = getHomeBottomLimit();
        if (limit == -1) {
            //无限制
            return true;
        } else if (limit == 0) {
            //无权限
            return false;
        } else {
            // The limit is read from preferences again instead of reusing limit. The other
            // canEnter methods repeat this rule with their own keys.
            return getEnterHomeBottomTime() < getHomeBottomLimit() - 1;
        }
    }

    public boolean canEnterIn720() {
        int limit = getIn720Limit();
        if (limit == -1) {
            //无限制
            return true;
        } else if (limit == 0) {
            //无权限
            return false;
        } else {
            return getEnterIn720Time() < getIn720Limit() - 1;
        }
    }

    public boolean canEnterHomeHot() {
        int limit = getHomeHotLimit();
        if (limit == -1) {
            //无限制
            return true;
        } else if (limit == 0) {
            //无权限
            return false;
        } else {
            return getEnterHomeHotTime() < getHomeHotLimit() - 1;
        }
    }

    public boolean canEnterHomeHd() {
        int limit = getHomeHdLimit();
        if (limit == -1) {
            //无限制
            return true;
        } else if (limit == 0) {
            //无权限
            return false;
        } else {
            // This pairs home_hd_try_count with the enter_jj_home_time counter rather than a
            // counter of its own name.
            return getEnterJJHomeTime() < getHomeHdLimit() - 1;
        }
    }

    public boolean canEnterSearchStreet(){
        int limit = getSearchStreetLimit();
        if (limit == -1) {
            //无限制
            return true;
        } else if (limit == 0) {
            //无权限
            return false;
        } else {
            // Counter and limit use the search street keys with the same -1 / 0 / limit - 1 rule
            // as the methods above.
            return getSearchStreetTime() < getSearchStreetLimit() - 1;
        }
    }

}
