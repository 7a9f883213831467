// Stand-in for the NoHttp network library's logger: keeps what it is given.
package com.higame.nohttp;

import android.util.Log;

public class Logger {

    private static boolean debug;
    private static String tag;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
        Log.i("NoHttp", "setDebug " + debug);
    }

    public static void setTag(String tag) {
        Logger.tag = tag;
        Log.i("NoHttp", "setTag " + tag);
    }
}
