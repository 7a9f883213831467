// Stand-in for the NoHttp network library: keeps the context it is initialised with.
package com.higame.nohttp;

import android.content.Context;
import android.util.Log;

public class NoHttp {

    private static Context context;

    public static void initialize(Context context) {
        NoHttp.context = context;
        Log.i("NoHttp", "initialize " + context.getPackageName());
    }
}
