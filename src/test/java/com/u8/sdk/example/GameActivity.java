/*
 * Sample game screen used by the tests. onCreate sets a listener that logs every SDK callback
 * under the tag Game, then calls init. Each later lifecycle hook calls its superclass before
 * forwarding to U8SDK; onStart is not forwarded because U8SDK has no such method.
 */
package com.u8.sdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.U8SDK;

/**
 * 示例游戏：游戏对SDK所做的调用，没有自己的SDK逻辑
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set before init, because init already produces a callback, (0, 1, {}),
        // that the tests expect to see.
        U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
            @Override
            public void onCallback(int type, int code, String data) {
                // The tests match this exact format, for example "callback (3, 8, {})", with a
                // contains search.
                Log.i("Game", "callback (" + type + ", " + code + ", " + data + ")");
            }
        });
        // U8SDK keeps this activity and passes it to every later channel call.
        U8SDK.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        U8SDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        U8SDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        U8SDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        U8SDK.getInstance().onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        U8SDK.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        U8SDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
