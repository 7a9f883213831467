/*
 * Result of U8HttpUtils.get, which calls it on its own worker thread rather than on the caller's
 * thread.
 */
package com.u8.sdk.utils;

public interface U8HttpCallback {

    void onError(Exception e, int responseCode);

    void onResponse(String response, int responseCode);
}
