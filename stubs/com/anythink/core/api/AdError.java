// Stand-in for the TopOn ad SDK: why an ad failed.
package com.anythink.core.api;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getFullErrorInfo() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
