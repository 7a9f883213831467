// Stand-in for the antifake emulator check: looks for an emulator's marks in android.os.Build.
package com.snail.antifake.deviceid;

import android.content.Context;
import android.os.Build;

public class AndroidDeviceIMEIUtil {

    public static boolean isRunOnEmulator(Context context) {
        String build = (Build.FINGERPRINT + " " + Build.MODEL + " " + Build.PRODUCT + " " + Build.HARDWARE).toLowerCase();
        for (String mark : new String[]{"generic", "emulator", "sdk_gphone", "goldfish", "ranchu"}) {
            if (build.contains(mark)) {
                return true;
            }
        }
        return false;
    }
}
