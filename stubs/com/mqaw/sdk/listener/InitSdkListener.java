// Stand-in for the MiQuWan channel SDK: a listener it answers.
package com.mqaw.sdk.listener;

public interface InitSdkListener {

    void onSuccess();

    void onFailed(String message);
}
