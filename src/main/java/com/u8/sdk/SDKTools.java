/*
 * Static helpers that read a manifest meta-data value as text and give the current time as a
 * string of whole seconds.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class SDKTools {

    /**
     * 取应用的meta-data，数字也以字符串返回，没有时返回null
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, so that case also ends in
            // a null result.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // String.valueOf turns a number stored as meta-data, such as 10001, into the text
            // "10001".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 当前Unix时间（秒）
     */
    public static String getTime() {
        // Integer division drops the milliseconds, so 12345 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
