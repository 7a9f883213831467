/*
 * Test double that only records that install ran, so the app-start test can check the application
 * called it.
 */
package androidx.multidex;

import android.content.Context;

/**
 * 测试用：应用只带androidx的MultiDex时，记下install是否被调用
 */
public class MultiDex {

    public static boolean installed;

    public static void install(Context context) {
        installed = true;
    }
}
