// Stand-in for the MiQuWan channel SDK's Application base class.
package com.u8.sdk;

import android.app.Application;

public class MQWSDKApplication extends Application {
}
