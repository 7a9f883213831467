/*
 * U8SDK passes each submitExtraData and callFunction call to its plugin after the channel SDK has
 * handled it.
 */
package com.u8.sdk;

/**
 * 通用插件（如广告SDK）
 */
public interface IGeneralPlugin {

    void test();

    void submitExtraData(UserExtraData data);

    void callFunction(int funcType, String data);

    boolean isSupportMethod(String method);

    String getPluginDetails();

    void onLogin(boolean success, String targetUrl, String code);

    boolean isFunctionSupported(int funcType);
}
