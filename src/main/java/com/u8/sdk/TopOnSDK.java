/*
 * Runs a single rewarded-video ad slot. initSDK, called from the plugin constructor, sets up the
 * ad SDK with the app id and key from manifest meta-data. A type-3 submitExtraData stores the role
 * and server ids and starts loading. openAdVideo shows the ad on the UI thread when it is ready,
 * and otherwise reloads. One static listener turns every ad event into a JSON callback (6, 34)
 * tagged with the placement id last given to openAdVideo; a reward also sends a signed GET to the
 * server. The ad object and ids are static, so every caller shares them.
 */
package com.u8.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.api.DeviceInfoCallback;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.snail.antifake.deviceid.AndroidDeviceIMEIUtil;
import com.u8.sdk.utils.EncryptUtils;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.U8HttpCallback;
import com.u8.sdk.utils.U8HttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TopOn广告SDK
 */
public class TopOnSDK {

    /**
     * Set only by initSDK and used by startLoadAd to build the ad, so initSDK must run before the
     * first type-3 submit.
     */
    private Activity _activity = null;
    /**
     * Stays false until checkAdConfigs runs after the first load starts. It also stays false if
     * emulator detection throws.
     */
    private boolean isEmulator = false;
    /**
     * Becomes true when the config value "is_allow_server_control" is any non-empty string.
     * Nothing ever sets it back to false.
     */
    private boolean isAllowServerControl = false; //控制是否允许模拟器观看广告
    private static ATRewardVideoAd mRewardVideoAd; //激励视频
    /**
     * Filled only from the JSON passed to openAdVideo. Every event callback and the award request
     * read it, so it is null until the first openAdVideo call.
     */
    private static String placement_id; //广告位id
    private static String role_id;//角色id
    private static String server_id; //服务器id
    private String msg;
    /**
     * The first entry of the decoded "placement_list" config. The ad object is built with this id,
     * not with placement_id.
     */
    private String myOneAndOnlyPlacementId;
    private int ad_type;
    /**
     * Creates the single instance lazily on the first call. No locking is done.
     */
    public static TopOnSDK getInstance() {
        if (instance == null) {
            instance = new TopOnSDK();
        }

        return instance;
    }

    private static TopOnSDK instance;

    /**
     * 提交扩展数据
     * 类型为3时记录角色和区服信息，并开始加载广告
     *
     * @param data 扩展参数
     */
    public void submitExtraData(UserExtraData data) {
        LogUtil.i("TopOnSDK submitExtraData: " + data);

        // Only type 3 reaches the ad code. Each type-3 submit overwrites the stored role and
        // server ids used in the award signature, then builds and loads a fresh ad object.
        if (data.getDataType() == 3) { // 3 角色登录，开始加载广告
            // 设置角色ID
            role_id = data.getRoleID();
            //  设置游戏区服ID
            server_id = data.getServerID();

            startLoadAd();
        }
    }

    /**
     * 初始化TopOn SDK
     *
     * @param activity 初始化SDK的activity
     */
    public void initSDK(Activity activity) {
        _activity = activity;
        initTopOnSDK(_activity);
    }

    private void checkAdConfigs(Activity activity) {
        // The content of the value is not checked. Any non-empty value, such as "0", enables
        // server control.
        if (!TextUtils.isEmpty(U8SDK.getInstance().getValue("is_allow_server_control"))) {
            isAllowServerControl = true;
        }
        LogUtil.i("[xy][check-server-control] isAllowServerControl: " + isAllowServerControl);

        // If detection throws, the exception is only logged and isEmulator keeps its previous
        // value.
        try {
            isEmulator = AndroidDeviceIMEIUtil.isRunOnEmulator(activity);
            LogUtil.i("[xy][check-emulator] isEmulator: " + isEmulator);
        } catch (Exception e) {
            LogUtil.i("[xy][check-emulator] Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 初始化TopOn广告
     * @param activity 调用SDK的Activity
     */
    private void initTopOnSDK(Activity activity) {
        // Turns on network debug logging, runs the integration check and logs test-mode device
        // info. All of this happens before ATSDK.init.
        ATSDK.setNetworkLogDebug(true);
        LogUtil.i("TopOn SDK version: " + ATSDK.getSDKVersionName());

        ATSDK.integrationChecking(activity.getApplicationContext());

        ATSDK.testModeDeviceInfo(activity, new DeviceInfoCallback() {
            @Override
            public void deviceInfo(String s) {
                LogUtil.i("deviceInfo: " + s);
            }
        });
        // The app id and key come from the manifest meta-data keys "TopOnAppID" and "TopOnAppKey".
        // Init gets the application context rather than the activity.
        String appId = SDKTools.getMetaData(activity, "TopOnAppID");
        String appKey = SDKTools.getMetaData(activity, "TopOnAppKey");
        ATSDK.init(activity.getApplicationContext(), appId, appKey);
    }

    /*********************************************************************
     * 激励视频操作函数
     **********************************************************************/

    /**
     * 用placement_list中的第一个广告位创建激励视频并开始加载，
     * 然后检查广告相关配置
     */
    private void startLoadAd() {
        // The config string is Base64-decoded as UTF-8 and split on a literal pipe (escaped
        // because split takes a regex), and the first piece is kept. Decoded text "p1|p2" yields
        // "p1"; text with no pipe yields the whole string.
        myOneAndOnlyPlacementId = base64Decode(U8SDK.getInstance().getValue("placement_list"), "").split("\\|")[0];
        // Replaces any earlier ad object, and the shared static listener is attached to the new
        // one.
        mRewardVideoAd = new ATRewardVideoAd(_activity, myOneAndOnlyPlacementId);
        mRewardVideoAd.setAdListener(atRewardVideoListener);
        mRewardVideoAd.load();

        // Runs after load() is requested. Until the first type-3 submit, isEmulator stays false
        // and openAdVideo does not block emulators.
        checkAdConfigs(_activity);
    }

    /**
     * One static listener serves every ad object. Each event sends onCallback(6, 34, {"ad_status":
     * ..., "placement_id": ...}), and a JSONException is rethrown unchecked.
     */
    private static ATRewardVideoListener atRewardVideoListener = new ATRewardVideoListener() {

        @Override
        public void onRewardedVideoAdLoaded() {
            //视频广告加载完成
            LogUtil.i("[TopOnSDK] onRewardVideoAutoLoaded 激励视频已加载。 ");
        }

        @Override
        public void onRewardedVideoAdFailed(AdError errorInfo) {
            //视频广告加载失败
            LogUtil.i("onRewardVideoAutoLoadFail: " + errorInfo);
            try {
                JSONObject object = new JSONObject();
                object.put("ad_status", "ad_load_failed");
                object.put("placement_id", placement_id);
                U8SDK.getInstance().onCallback(6, 34, object.toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        }
        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            //视频广告开始播放

            try {
                JSONObject object = new JSONObject();
                object.put("ad_status", "ad_play_start");
                object.put("placement_id", placement_id);
                U8SDK.getInstance().onCallback(6, 34, object.toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            LogUtil.i("[TopOnSDK] onRewardedVideoAdPlayStart 激励视频播放开始。");
        }
        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            //视频广告播放结束
            try {
                JSONObject object = new JSONObject();
                object.put("ad_status", "ad_play_end");
                object.put("placement_id", placement_id);
                U8SDK.getInstance().onCallback(6, 34, object.toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            LogUtil.i("[TopOnSDK] onRewardedVideoAdPlayEnd 激励视频播放结束。");
        }
        @Override
        public void onRewardedVideoAdPlayFailed(AdError errorInfo, ATAdInfo atAdInfo) {
            //视频广告播放失败,这个时候需要重新加载广告
            try {
                JSONObject object = new JSONObject();
                object.put("ad_status", "ad_play_failed");
                object.put("placement_id", placement_id);
                U8SDK.getInstance().onCallback(6, 34, object.toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            LogUtil.i("[TopOnSDK] onRewardedVideoAdPlayFailed 播放失败。 " + "error:" + errorInfo.getFullErrorInfo());
            // Requests a new load after a failed play, so that a later openAdVideo can find a
            // ready ad.
            mRewardVideoAd.load();
        }
        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            //视频广告关闭播放
            try {
                JSONObject object = new JSONObject();
                object.put("ad_status", "ad_play_closed");
                object.put("placement_id", placement_id);
                U8SDK.getInstance().onCallback(6, 34, object.toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            LogUtil.i("[TopOnSDK] onRewardedVideoAdClosed 关闭广告视频播放。");
            // A shown ad is used up once it closes, so another is loaded for the next openAdVideo.
            mRewardVideoAd.load();
        }
        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            //视频广告被点击。

            try {
                JSONObject object = new JSONObject();
                object.put("ad_status", "ad_play_click");
                object.put("placement_id", placement_id);
                U8SDK.getInstance().onCallback(6, 34, object.toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            LogUtil.i("[TopOnSDK] onRewardedVideoAdPlayClicked 点击视频广告。");
        }
        @Override
        public void onReward(ATAdInfo atAdInfo) {
            try {
                JSONObject object = new JSONObject();
                object.put("ad_status", "ad_play_success");
                object.put("placement_id", placement_id);
                U8SDK.getInstance().onCallback(6, 34, object.toString());
                // The award request is sent only on reward, after the success callback. It uses
                // the placement_id from the most recent openAdVideo.
                SendAdvertisingAward(placement_id);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            //激励回调 激励成功
            LogUtil.i("[TopOnSDK] onReward 激励成功，拿到奖励！" + "RewardUserCustomData:" + atAdInfo);
        }
    };


    public void openAdVideo(Activity activity, String data) {
        LogUtil.d("openAdVideo1:" + data);

        // Emulators are blocked with a short toast unless server control was enabled. Nothing is
        // loaded or reported in that case.
        if (isEmulator && !isAllowServerControl) {
            Toast.makeText(activity, "暂不支持使用模拟器观看广告", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject object = new JSONObject(data);
            // data must be a JSON object holding a string "placement_id", for example
            // {"placement_id":"a1"}. Otherwise a JSONException is thrown and rethrown as a
            // RuntimeException.
            placement_id = object.getString("placement_id");
            // If no type-3 submit has created the ad object yet, nothing is shown and nothing is
            // loaded.
            if (mRewardVideoAd != null && mRewardVideoAd.isAdReady()) {
                //调取视频广告的展示方法
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The placement id from the caller's JSON is used as the show scenario id.
                        // It is read when the runnable runs, not when it was posted.
                        ATShowConfig showConfig = new ATShowConfig.Builder().scenarioId(placement_id).build();
                        mRewardVideoAd.show(activity, showConfig);
                    }
                });

            } else {
                LogUtil.e("[TopOnSDK] ad is not ready ...");
                if (mRewardVideoAd != null) {
                    mRewardVideoAd.load(); //未就绪（如上次加载失败）时重新加载
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 向服务端请求发放广告奖励（GET请求）
     * 参数：app_id, placement_id, user_name, time, role_id, server_id, sign
     * <p>
     * 签名算法：
     * sign = md5(md5({app_id} + {user_name} + {server_id} + {role_id} + {placement_id}).toLowerCase() + {time} + {app_key}).toLowerCase()
     *
     * @param placementId 广告位id
     */
    private static void SendAdvertisingAward(String placementId) {
        LogUtil.i("[xy][TopOn][SendAdvertisingAward] placement_id " + placementId);
        // The endpoint is the SDK base URL followed by "10021/SendAdvertisingAward".
        String url = U8SDK.getInstance().getSdkURL() + "10021/SendAdvertisingAward";
        HashMap<String, String> params = new HashMap<String, String>();
        String time = SDKTools.getTime();
        String appSecret = U8SDK.getInstance().getAppKey();
        String user_id = U8SDK.getInstance().getSDKUserID();
        // The app id, user id, server id, role id and placement id are joined in that order; a
        // null value joins as "null". The result is MD5-hashed and lowercased, then the time and
        // app key are appended and it is MD5-hashed and lowercased again. For example, app id 5,
        // user "u", server "s1", role "r1" and placement "p" hash "5us1r1p" first.
        String sign = EncryptUtils.md5(EncryptUtils.md5(U8SDK.getInstance().getAppID() + user_id + server_id + role_id + placementId).toLowerCase() + time + appSecret).toLowerCase();
        params.put("app_id", String.valueOf(U8SDK.getInstance().getAppID()));
        params.put("placement_id", placementId);
        params.put("user_name", user_id);
        params.put("time", time);
        params.put("role_id", role_id);
        params.put("server_id", String.valueOf(server_id));
        params.put("sign", sign);

        // The response and errors are only logged. No retry happens and no result reaches the
        // game.
        U8HttpUtils.get(url, params, new U8HttpCallback() {
            @Override
            public void onError(Exception e, int responseCode) {
                LogUtil.e("[xy][TopOn][SendAdvertisingAward] onError:" + responseCode);
            }

            @Override
            public void onResponse(String response, int responseCode) {
                LogUtil.e("[xy][TopOn][SendAdvertisingAward] onSuccess:" + response);
            }
        });
    }

    /**
     * Base64解码
     *
     * @param str     Base64字符串
     * @param charset 字符集，为空时使用UTF-8
     * @return 解码后的字符串，字符集不支持时返回空串
     */
    private String base64Decode(String str, String charset) {
        // An empty or null charset falls back to UTF-8. If the charset is unsupported, the stack
        // trace is printed and "" is returned.
        if (TextUtils.isEmpty(charset)) charset = "UTF-8";
        byte[] bytes = Base64.decode(str, Base64.DEFAULT);
        try {
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

}
