/*
 * Empty lifecycle hooks that a subclass overrides as needed; U8SDK forwards resume, pause, stop,
 * destroy, restart, new-intent and activity-result events to the instance set on it.
 */
package com.u8.sdk;

import android.content.Intent;

/**
 * 游戏Activity生命周期回调，默认什么都不做
 */
public class ActivityCallbackAdapter {

    public void onCreate() {}

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onNewIntent(Intent intent) {}

    public void onRestart() {}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}
