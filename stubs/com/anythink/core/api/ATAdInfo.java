// Stand-in for the TopOn ad SDK: what a shown ad is.
package com.anythink.core.api;

public class ATAdInfo {

    private final String info;

    public ATAdInfo(String placementId, String scenarioId) {
        info = "placement " + placementId + " scenario " + scenarioId;
    }

    @Override
    public String toString() {
        return info;
    }
}
