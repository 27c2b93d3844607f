/*
 * Keeps one lazily created wrapper holding the list of SDK classes, which init fills with a
 * TopOnSDK after pointing SysTools at the context. Each lifecycle method then passes its arguments
 * to every listed class in list order, so before init the calls reach only the empty starting
 * list. The tests reach the private list by reflection to add their own class and check the
 * forwarding.
 */
package com.rentetor.ttlxx.v2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.rentetor.ttlxx.v2.service.SDKClass;

import java.util.ArrayList;
import java.util.List;

// Creates the program's SDK classes, inits each and hands on every activity callback to them.
public class SDKWrapper {
    private static SDKWrapper mInstance = null;
    private List<SDKClass> sdkClasses = new ArrayList<>();

    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public void init(Context context) {
        // Runs before the SDK inits, so SysTools already has its context when they start.
        SysTools.init(context);
        // A fresh list, so calling init again drops any classes added earlier and inits a new set.
        sdkClasses = new ArrayList<>();
        sdkClasses.add(new TopOnSDK());
        for (SDKClass sdk : sdkClasses) {
            sdk.init(context);
        }
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        // none of the SDK classes draws on the game's view
    }

    /**
     * Each forwarding loop goes in insertion order; an exception thrown by one class leaves the
     * loop, and later classes miss that call.
     */
    public void onResume() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onResume();
        }
    }

    public void onPause() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onPause();
        }
    }

    public void onDestroy() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onDestroy();
        }
    }

    public void onStart() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onStart();
        }
    }

    public void onStop() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onStop();
        }
    }

    public void onRestart() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onRestart();
        }
    }

    public void onNewIntent(Intent intent) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onNewIntent(intent);
        }
    }

    /**
     * The three values pass unchanged to every class, whichever request they belong to.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onConfigurationChanged(newConfig);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onSaveInstanceState(outState);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onRestoreInstanceState(savedInstanceState);
        }
    }
}
