/*
 * Receives every U8SDK.onCallback call as a type, a code and a data string.
 */
package com.u8.sdk;

/**
 * 游戏接收SDK回调的监听
 */
public interface IU8SDKListener {

    void onCallback(int type, int code, String data);
}
