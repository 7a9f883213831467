// Stand-in for the TopOn ad SDK: receives the test-mode device line.
package com.anythink.core.api;

public interface DeviceInfoCallback {

    void deviceInfo(String info);
}
