/*
 * Singleton entry point driven by the app and the game activity. onAppCreate loads
 * assets/developer_config.properties, and init stores the activity, starts the channel SDK with
 * that config and builds the general plugin. Later calls such as login, pay, submitExtraData and
 * callFunction go to the channel with the stored activity. Lifecycle calls go to the adapter set
 * through setActivityCallback, and results return through onCallback to the listener from
 * setSDKListener. init must run before those calls, and an adapter must be set before lifecycle
 * calls, because neither the context nor the adapter is checked for null.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.u8.sdk.utils.LogUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * U8 SDK入口：游戏通过它调用渠道SDK和通用插件，回调通过IU8SDKListener交给游戏
 */
public class U8SDK {

    /**
     * Created on the first getInstance call; the tests set it back to null by reflection after
     * each test.
     */
    private static U8SDK instance;

    /**
     * The activity passed to init; every channel call receives it, and it is null until init has
     * run.
     */
    private Activity context;
    /**
     * Starts as empty properties, so getValue and getAppKey return null instead of failing before
     * onAppCreate runs.
     */
    private SDKParams developInfo = new SDKParams(new Properties());
    /**
     * 0 until setLogicChannel is called; the app-start test expects 10001 once start-up has
     * finished.
     */
    private long logicChannel;
    /**
     * Null until onLoginResult runs; a failed login leaves it null, as the failed-login test
     * checks.
     */
    private String sdkUserID;
    private IGeneralPlugin generalPlugin;
    private IU8SDKListener listener;
    private ActivityCallbackAdapter activityCallback;

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }

        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        // 本渠道在attachBaseContext时没有要做的事
    }

    /**
     * 读取assets/developer_config.properties
     */
    public void onAppCreate(Application application) {
        Properties properties = new Properties();
        // Reads as UTF-8, so non-ASCII values load correctly, which Properties.load on a raw
        // stream would not do because it assumes ISO-8859-1; try-with-resources closes the reader.
        try (Reader reader = new InputStreamReader(application.getAssets().open("developer_config.properties"), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            LogUtil.e("load developer_config.properties failed: " + e.getMessage());
        }
        // Also runs after a failed read, so whatever was loaded (possibly nothing) replaces
        // developInfo, and later lookups return null.
        developInfo = new SDKParams(properties);
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        // 本渠道没有监听配置变化
    }

    public void setLogicChannel(long logicChannel) {
        this.logicChannel = logicChannel;
    }

    public long getLogicChannel() {
        return logicChannel;
    }

    /**
     * 先取渠道的值，再取developer_config中的值，都没有时返回null
     */
    public String getValue(String key) {
        // Any non-null value from the channel wins, and the config file is only read when the
        // channel gives null; before init the channel receives a null context.
        String value = U8MiQuWanSDK.getInstance().getValue(context, key);
        return value != null ? value : developInfo.getString(key);
    }

    public int getAppID() {
        // Throws NumberFormatException when app_id is missing or is not a whole number.
        return Integer.parseInt(developInfo.getString("app_id"));
    }

    public String getAppKey() {
        return developInfo.getString("app_key");
    }

    public String getSdkURL() {
        return developInfo.getString("sdk_url");
    }

    public String getSDKUserID() {
        return sdkUserID;
    }

    public void init(Activity activity) {
        this.context = activity;
        // The channel receives the config as onAppCreate loaded it, so onAppCreate must run first
        // for the channel to see those values.
        U8MiQuWanSDK.getInstance().initSDK(activity, developInfo);
        // The plugin is only created here, so submitExtraData and callFunction throw
        // NullPointerException if they are called before init.
        generalPlugin = new TopOnGen(activity);
    }

    public void login() {
        U8MiQuWanSDK.getInstance().login(context);
    }

    public void logout() {
        U8MiQuWanSDK.getInstance().logout(context);
    }

    public void exit() {
        U8MiQuWanSDK.getInstance().exit(context);
    }

    public void pay(PayParams params) {
        U8MiQuWanSDK.getInstance().pay(context, params);
    }

    public void submitExtraData(UserExtraData data) {
        U8MiQuWanSDK.getInstance().submitExtendData(context, data);
        // The channel handles the data first, then the plugin; in the tests, type 3 both sets role
        // info in the channel and starts an ad load.
        generalPlugin.submitExtraData(data);
    }

    public void callFunction(int funcType, String data) {
        U8MiQuWanSDK.getInstance().callFunction(context, funcType, data);
        // Every function type goes to both the channel and the plugin, and each decides whether to
        // act; the tests expect 302, 304 and 308 to act in the channel and 309 to open a rewarded
        // video.
        generalPlugin.callFunction(funcType, data);
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public void onResume() {
        // There is no null check here, so an adapter must have been set before the first lifecycle
        // event arrives.
        activityCallback.onResume();
    }

    public void onPause() {
        activityCallback.onPause();
    }

    public void onStop() {
        activityCallback.onStop();
    }

    public void onDestroy() {
        activityCallback.onDestroy();
    }

    public void onRestart() {
        activityCallback.onRestart();
    }

    public void onNewIntent(Intent intent) {
        activityCallback.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void setSDKListener(IU8SDKListener listener) {
        this.listener = listener;
    }

    public void onCallback(int type, int code, String data) {
        // The callback is logged even when no listener is set; without a listener the event is
        // dropped, not queued.
        LogUtil.d("onCallback type:" + type + " code:" + code + " data:" + data);
        if (listener != null) {
            listener.onCallback(type, code, data);
        }
    }

    public void onLoginResult(String userID, String extension) {
        // The user id is stored before the game is notified, so the game's handler can already
        // read getSDKUserID.
        this.sdkUserID = userID;
        try {
            // For user a1b2c3 this sends {"user_id":"a1b2c3","extension":...}; with org.json, a
            // null value removes its key instead of writing null.
            onCallback(2, 5, new JSONObject().put("user_id", userID).put("extension", extension).toString()); // 2 登录, 5 登录成功
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void dot(String code, String message) {
        try {
            // Used for failures such as a failed guest login, which the failed-login test expects
            // to arrive as code "62001".
            onCallback(7, 40, new JSONObject().put("code", code).put("message", message).toString()); // 7 打点, 40 事件上报
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
