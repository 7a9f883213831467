/*
 * Adapts the general plugin interface to the rewarded-video singleton. The constructor starts the
 * ad SDK with the given activity. Role data is passed on unchanged, and function type 309 opens a
 * rewarded video with the caller's JSON string. All other queries answer false or null, or do
 * nothing.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.LogUtil;

public class TopOnGen implements IGeneralPlugin {

    private Activity context;

    public TopOnGen(Activity activity) {
        this.context = activity;
        TopOnSDK.getInstance().initSDK(context);
    }

    @Override
    public void test() {

    }

    @Override
    public void submitExtraData(UserExtraData data) {
        LogUtil.d("TopOnGen submitExtraData2: " + data);
        TopOnSDK.getInstance().submitExtraData(data);
    }

    @Override
    public void callFunction(int funcType, String data) {
        // Only 309 is handled. Any other funcType falls through the switch and is silently
        // ignored.
        switch (funcType) {
            case 309: // 打开激励视频
                TopOnSDK.getInstance().openAdVideo(context, data);
                break;
        }
    }

    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }

    @Override
    public String getPluginDetails() {
        return null;
    }

    @Override
    public void onLogin(boolean success, String targetUrl, String code) {
    }

    @Override
    public boolean isFunctionSupported(int funcType) {
        return false;
    }

}
