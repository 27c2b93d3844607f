/*
 * Gives tests a launched AppActivity. launch ties the reported pid to a helper process named after
 * the package, sets the APK_CHANNEL meta-data, empties the bridge's scripts list, sets up the
 * activity and runs the main looper. idle runs main-looper work that falls due within one second.
 */
package com.rentetor.ttlxx.v2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

// Plays the host's part for the tests: the app's process, named after its package as on a device, and the launch.
public class Host {
    /**
     * Made on the first launch and reused afterwards; cat blocks on its stdin pipe, which is never
     * closed, so the process stays alive.
     */
    private static Process appProcess;

    public static ActivityController<AppActivity> launch(String channel) {
        if (appProcess == null) {
            try {
                appProcess = new ProcessBuilder("bash", "-c", "exec -a com.rentetor.ttlxx.v2 cat").start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // ShadowProcess makes Process.myPid() return this real pid.
        ShadowProcess.setPid((int) appProcess.pid());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo.metaData.putString("APK_CHANNEL", channel);
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
