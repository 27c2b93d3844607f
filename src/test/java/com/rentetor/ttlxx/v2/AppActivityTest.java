/*
 * Launches AppActivity under Robolectric through the Host helper and checks what the activity is
 * expected to have done by then: keep-screen-on, a permission request with code 100, a push
 * registration id, UMConfigure's init status, one notification and a device session, then ad shows
 * reported as scripts on the Cocos bridge. Further tests read channel and version facts, check
 * that send2Js reaches the bridge, and check that lifecycle callbacks reach an extra SDKClass
 * injected into SDKWrapper by reflection.
 */
package com.rentetor.ttlxx.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.rentetor.ttlxx.v2.service.SDKClass;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    // the start: the host launches AppActivity on the default channel.
    @Test
    public void launchInitsEverySdk() throws Exception {
        AppActivity activity = Host.launch("1").get();
        // Tests the FLAG_KEEP_SCREEN_ON bit alone, since the window flags hold other bits too.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Robolectric's shadow records the last permission request, whose request code is expected
        // to be 100.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(AppActivity.getPushRegistrationID().isEmpty());
        assertTrue(UMConfigure.getInitStatus());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected to have been posted during launch.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // Polls up to 50 times at 20 ms, about one second, since the session may be filled in
        // after launch returns.
        for (int i = 0; i < 50 && AppActivity.SecurityDeviceSession().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertFalse(AppActivity.SecurityDeviceSession().isEmpty());
        // the ads were loaded at launch: they show at once
        TopOnSDK.showInteractionAd();
        TopOnSDK.showFullScreenAd();
        Host.idle();
        // Expected script order: the interstitial show at index 0, its close anywhere in the list,
        // and the full-screen end at index 2.
        assertTrue(Cocos2dxJavascriptJavaBridge.scripts.get(0).startsWith("nativeData.onInterstitialAdShow("));
        assertTrue(Cocos2dxJavascriptJavaBridge.scripts.contains("nativeData.closeInteractionAd()"));
        assertTrue(Cocos2dxJavascriptJavaBridge.scripts.get(2).startsWith("nativeData.onFullScreenAdEnd({"));
    }

    // the manifest's and the package's facts
    @Test
    public void factsComeFromTheManifestAndPackage() {
        Host.launch("1");
        // Channel "1" is the value given to launch; the update flag and version are expected as
        // "1" and "1.0.0".
        assertEquals("1", AppActivity.getChannel());
        assertEquals("1", AppActivity.getOpenUpdate());
        assertEquals("1.0.0", AppActivity.getVer());
        // The install time comes back as a string and must parse as a non-negative long.
        assertTrue(Long.parseLong(AppActivity.getPackageFirstInstallTime()) >= 0);
    }

    // every activity callback reaches the SDK classes; send2Js reaches the bridge
    @Test
    public void lifecycleReachesSdkClassesAndScriptsReachJs() throws Exception {
        ActivityController<AppActivity> controller = Host.launch("1");
        AppActivity activity = controller.get();
        List<String> calls = new ArrayList<>();
        // The list is private, so the test reaches it by reflection and appends its class after
        // launch, since a later init would replace the list.
        Field field = SDKWrapper.class.getDeclaredField("sdkClasses");
        field.setAccessible(true);
        ((List<SDKClass>) field.get(SDKWrapper.getInstance())).add(new SDKClass() {
            @Override
            public void onPause() { calls.add("pause"); }
            @Override
            public void onResume() { calls.add("resume"); }
            @Override
            public void onNewIntent(Intent intent) { calls.add("newIntent"); }
            @Override
            public void onSaveInstanceState(Bundle outState) { calls.add("save"); }
            @Override
            public void onStop() { calls.add("stop"); }
            @Override
            public void onDestroy() { calls.add("destroy"); }
        });
        // send2Js is expected to pass the script unchanged, as the bridge's last entry.
        activity.send2Js("nativeData.test()");
        assertEquals("nativeData.test()", Cocos2dxJavascriptJavaBridge.scripts.get(Cocos2dxJavascriptJavaBridge.scripts.size() - 1));
        // Drives pause, resume, new intent, a second pause, save, stop and destroy; containsAll
        // ignores order and repeats, so the second pause adds nothing to the check.
        controller.pause().resume().newIntent(new Intent()).pause().saveInstanceState(new Bundle()).stop().destroy();
        assertTrue(calls.containsAll(List.of("pause", "resume", "newIntent", "save", "stop", "destroy")));
    }
}
