// Stand-in for the TopOn ad SDK (an ad service, not rebuilt): a load is ready at once unless
// ATSDK.init got no app id or the placement is empty; a shown ad plays through to its reward.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {

    private static final String TAG = "TopOn";
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike TopOn, which loads over the network and calls the listener later, this stub calls the
     * listener before load returns.
     */
    public void load() {
        Log.i(TAG, "load " + placementId);
        if (TextUtils.isEmpty(ATSDK.getAppId()) || TextUtils.isEmpty(placementId)) {
            listener.onRewardedVideoAdFailed(new AdError("no app id or placement id"));
            return;
        }
        ready = true;
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * All four playback callbacks fire at once here, unlike a real playback, where they follow the
     * viewer.
     */
    public void show(Activity activity, ATShowConfig config) {
        Log.i(TAG, "show " + placementId + " scenario " + config.getScenarioId());
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, config.getScenarioId());
        listener.onRewardedVideoAdPlayStart(info);
        listener.onReward(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
