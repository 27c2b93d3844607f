package com.rentetor.ttlxx.v2.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

// The base of the program's SDK classes: SDKWrapper inits each and hands on every activity callback.
public abstract class SDKClass {
    public void init(Context context) {}
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
    public void onStart() {}
    public void onStop() {}
    public void onRestart() {}
    public void onNewIntent(Intent intent) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onBackPressed() {}
    public void onConfigurationChanged(Configuration newConfig) {}
    public void onSaveInstanceState(Bundle outState) {}
    public void onRestoreInstanceState(Bundle savedInstanceState) {}
}
