/*
 * Application entry point. onCreate turns off NoHttp debug logging, sets its log tag, initializes
 * NoHttp and hands the app to the SDK core, then applies the build's channel id from manifest
 * meta-data. attachBaseContext installs MultiDex before the base context attaches, and
 * configuration changes are forwarded to the SDK.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.higame.nohttp.Logger;
import com.higame.nohttp.NoHttp;
import com.u8.sdk.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class U8Application extends MQWSDKApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // 关闭NoHttp调试日志
        Logger.setDebug(false);
        // 设置NoHttp日志tag
        Logger.setTag("HiGameSDK Network");

        // NoHttp初始化
        NoHttp.initialize(this);
        U8SDK.getInstance().onAppCreate(this);

        // Loads a class by name and sets one of its private static boolean fields to true through
        // reflection. If the class or field is missing or cannot be accessed, the error is only
        // printed, so startup goes on.
        try {
            Class<?> clz = Class.forName("com.gcloudsdk.apollo.ApolloVoiceDeviceMgr");
            Field field = clz.getDeclaredField("m_bFirstBluePermission");
            field.setAccessible(true);
            field.set(null, true);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        //取apk中渠道id
        String xyChannelID = SDKTools.getMetaData(this, "xy_channel_id");
        if (xyChannelID != null && !xyChannelID.isEmpty()) {
            try {
                // A non-numeric value throws and is caught, so the logic channel simply stays
                // unset.
                long channelID = Long.parseLong(xyChannelID);
                U8SDK.getInstance().setLogicChannel(channelID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.d("[Vendor][Application] init channel xy_channel_id:" + xyChannelID);

    }

    @Override
    public void attachBaseContext(Context base) {
        // The support-library and androidx MultiDex classes are each tried on their own, so a
        // missing one only logs. Both attempts come before super.attachBaseContext.
        try {
            // 通过反射安装MultiDex（support包和androidx包）
            Method install = Class.forName("android.support.multidex.MultiDex").getMethod("install", Context.class);
            install.invoke(null, base);
        } catch (Exception e) {
            LogUtil.e("NoClassFoundException MultiDex:" + e.getMessage());
            e.printStackTrace();
        }
        try {
            Method install = Class.forName("androidx.multidex.MultiDex").getMethod("install", Context.class);
            install.invoke(null, base);
        } catch (Exception e) {
            LogUtil.e("NoClassFoundException MultiDex:" + e.getMessage());
            e.printStackTrace();
        }
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, so the SDK sees a context that is already attached.
        U8SDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        U8SDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }
}
