// Stand-in for the MiQuWan channel SDK (a sign-in and billing service, not rebuilt): signs in the
// device's guest account, never takes a payment, and logs every other call with its values.
package com.mqaw.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.mqaw.sdk.entity.OrderInfo;
import com.mqaw.sdk.entity.RealNameInfo;
import com.mqaw.sdk.entity.RoleInfo;
import com.mqaw.sdk.entity.UserInfo;
import com.mqaw.sdk.listener.InitSdkListener;
import com.mqaw.sdk.listener.LoginListener;
import com.mqaw.sdk.listener.LogoutListener;
import com.mqaw.sdk.listener.PayResultListener;
import com.mqaw.sdk.listener.RealNameInfoListener;

import java.util.UUID;

public class SdkManager {

    private static final String TAG = "MQWSDK";
    private static SdkManager instance;
    private LoginListener loginListener;
    private LogoutListener logoutListener;

    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public void init(Activity activity, InitSdkListener listener) {
        Log.i(TAG, "init");
        listener.onSuccess();
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    public void login(Activity activity) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.i(TAG, "login " + androidId);
        if (TextUtils.isEmpty(androidId)) {
            loginListener.onFailed("guest sign-in failed: no ANDROID_ID");
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.userId = androidId;
        userInfo.userName = "guest_" + androidId;
        userInfo.token = UUID.randomUUID().toString();
        loginListener.onSuccess(userInfo);
    }

    public void realNameInfo(Activity activity, RealNameInfoListener listener) {
        listener.onSuccess(new RealNameInfo());
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout");
        logoutListener.onSuccess();
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        activity.finish();
    }

    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PayResultListener listener) {
        Log.i(TAG, "pay " + orderInfo + " " + roleInfo);
        listener.onFailed("unpaid: " + orderInfo);
    }

    public String getChannelId(Activity activity) {
        try {
            return String.valueOf(activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get("mqw_channel_id"));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void setGameRoleInfo(Activity activity, RoleInfo roleInfo, String type) {
        Log.i(TAG, "setGameRoleInfo " + type + " " + roleInfo);
    }

    public void userAgreePrivate(Activity activity, boolean agree) {
        Log.i(TAG, "userAgreePrivate " + agree);
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void openCustomerService(Activity activity) {
        Log.i(TAG, "openCustomerService");
    }

    public void openUserManagementCenter(Activity activity) {
        Log.i(TAG, "openUserManagementCenter");
    }
}
