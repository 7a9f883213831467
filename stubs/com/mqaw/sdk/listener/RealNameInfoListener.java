// Stand-in for the MiQuWan channel SDK: a listener it answers.
package com.mqaw.sdk.listener;

import com.mqaw.sdk.entity.RealNameInfo;

public interface RealNameInfoListener {

    void onSuccess(RealNameInfo realNameInfo);

    void onFailed(String message);
}
