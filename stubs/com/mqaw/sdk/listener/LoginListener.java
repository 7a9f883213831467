// Stand-in for the MiQuWan channel SDK: a listener it answers.
package com.mqaw.sdk.listener;

import com.mqaw.sdk.entity.UserInfo;

public interface LoginListener {

    void onSuccess(UserInfo userInfo);

    void onFailed(String message);
}
