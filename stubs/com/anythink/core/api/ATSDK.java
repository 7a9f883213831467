// Stand-in for the TopOn ad SDK (an ad service, not rebuilt): keeps and logs what it is given.
package com.anythink.core.api;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class ATSDK {

    private static final String TAG = "TopOn";
    private static String appId;

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "setNetworkLogDebug " + debug);
    }

    /**
     * This stub returns a fixed string instead of the version of an installed TopOn SDK.
     */
    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integrationChecking " + context.getPackageName());
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        callback.deviceInfo("model: " + Build.MODEL + ", fingerprint: " + Build.FINGERPRINT);
    }

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        Log.i(TAG, "init appId: " + appId + " appKey: " + appKey);
    }

    /** Which app id init got; the ads read it. */
    public static String getAppId() {
        return appId;
    }
}
