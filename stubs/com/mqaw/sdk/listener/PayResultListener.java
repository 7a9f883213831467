// Stand-in for the MiQuWan channel SDK: a listener it answers.
package com.mqaw.sdk.listener;

public interface PayResultListener {

    void onSuccess(String message);

    void onFailed(String message);
}
