/*
 * Keeps one LoginVO in a static field, loaded lazily from SharedPreferences as JSON, and writes
 * the whole object back on every change through setLoginData, so memory and storage stay equal.
 * The synchronized methods share the class lock, so setConfigs and exitLogin read, change and
 * store the data without another synchronized writer getting in between. Login, payment and
 * feature checks all read through getLoginData. The user name and password bypass the cached
 * object and go straight to preferences.
 */
package com.bravador.world.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bravador.world.application.MyApplication;
import com.bravador.world.net.common.vo.LoginVO;
import com.bravador.world.net.common.vo.UserFeatureVO;
import com.bravador.world.net.common.vo.UserPasswordVO;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.net.util.GsonUtil;
import com.bravador.world.net.util.SharePreferenceUtils;

import java.util.Map;

/**
 * The login data (user, token, server configs, user features) and the stored user name and
 * password, kept in memory and in SharedPreferences.
 */
public class CacheUtils {
    private static final String KEY_LOGIN_DATA = "login_data";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PASSWORD = "user_password";
    private static LoginVO loginData;

    public static synchronized LoginVO getLoginData() {
        if (loginData == null) {
            String json = (String) SharePreferenceUtils.get(KEY_LOGIN_DATA, "");
            // An empty or missing entry yields a fresh empty LoginVO rather than null.
            loginData = TextUtils.isEmpty(json) ? new LoginVO() : GsonUtil.fromJson(json, LoginVO.class);
        }
        return loginData;
    }

    public static synchronized void setLoginData(LoginVO data) {
        // Null is replaced by an empty LoginVO, so clearing still leaves a non-null object both in
        // memory and in storage.
        loginData = data == null ? new LoginVO() : data;
        SharePreferenceUtils.put(KEY_LOGIN_DATA, GsonUtil.toJson(loginData));
    }

    /** Keeps freshly loaded server configs with the current login data. */
    public static synchronized void setConfigs(Map<String, String> configs) {
        LoginVO data = getLoginData();
        // LoginVO.setConfigs copies the map, so later changes to the caller's map do not reach the
        // stored data.
        data.setConfigs(configs);
        setLoginData(data);
    }

    public static String getConfig(String key, String def) {
        return getLoginData().getConfig(key, def);
    }

    public static UserPasswordVO getUserPassword() {
        return new UserPasswordVO((String) SharePreferenceUtils.get(KEY_USER_NAME, ""),
                (String) SharePreferenceUtils.get(KEY_PASSWORD, ""));
    }

    public static void setUserPassword(String userName, String password) {
        SharePreferenceUtils.put(KEY_USER_NAME, userName);
        SharePreferenceUtils.put(KEY_PASSWORD, password);
    }

    public static boolean isLogin() {
        // Logged in means a non-empty token; a null token and an empty token both count as logged
        // out.
        return !TextUtils.isEmpty(getLoginData().getToken());
    }

    /** Forgets the user and keeps the server configs. */
    public static synchronized void exitLogin() {
        Map<String, String> configs = getLoginData().getConfigs();
        LoginVO data = new LoginVO();
        data.setConfigs(configs);
        setLoginData(data);
        setUserPassword("", "");
    }

    public static boolean isNeedPay() {
        // When no isNeedPay config is stored, payment is assumed to be required.
        return getLoginData().getConfigBoolean("isNeedPay", true);
    }

    public static boolean canUse(FeatureEnum feature) {
        if (getLoginData().getUserFeatures() == null) {
            return false;
        }
        for (UserFeatureVO userFeature : getLoginData().getUserFeatures()) {
            // A feature matches by its enum name. It counts if its expireTime is 0, meaning no
            // expiry, or lies after now; for example, a time one minute ahead passes and one a
            // minute ago fails. The first match returns true.
            if (feature.name().equals(userFeature.getFeature())
                    && (userFeature.getExpireTime() == 0 || userFeature.getExpireTime() > System.currentTimeMillis())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNeedLocPermission() {
        Context context = MyApplication.getInstance();
        // Missing either the fine or the coarse location grant is enough to need the permission.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }
}
