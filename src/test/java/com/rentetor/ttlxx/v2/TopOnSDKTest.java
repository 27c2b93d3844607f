/*
 * Drives TopOnSDK's static ad calls against the TopOn stubs and reads the outcome from the
 * bridge's scripts and the activity's frame. @Before launches and then empties the script list, so
 * each test sees only what its own calls add. info() parses the JSON ad info out of a script, and
 * banner() finds the banner view among the frame's children.
 */
package com.rentetor.ttlxx.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopOnSDKTest {
    private final List<String> js = Cocos2dxJavascriptJavaBridge.scripts;
    private AppActivity activity;

    @Before
    public void launch() {
        activity = Host.launch("1").get();
        js.clear();
    }

    /**
     * Takes the text from the first "(" to the last ","; "nativeData.onFullScreenAdEnd({...},1);"
     * gives "{...}", because any commas inside the JSON come before the last one.
     */
    private static JSONObject info(String script) throws Exception {
        return new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(',')));
    }

    /**
     * Returns the first matching child, or null when no banner is attached.
     */
    private View banner() {
        for (int i = 0; i < activity.getFrame().getChildCount(); i++) {
            if (activity.getFrame().getChildAt(i) instanceof e.c.a.d.c_2) {
                return activity.getFrame().getChildAt(i);
            }
        }
        return null;
    }

    // not ready -> fail(0) and a load; the reward's info carries the user and the group
    @Test
    public void rewardedVideo() throws Exception {
        TopOnSDK.showRewardAd();
        // The second call already succeeds, so the load started by the first call has finished by
        // the time the first call returns.
        TopOnSDK.showRewardAd();
        assertEquals("nativeData.onWatchVideoFail(0)", js.get(0));
        assertTrue(js.get(1).startsWith("nativeData.onWatchVideoSuc({") && js.get(1).endsWith("},0);"));
        TopOnSDK.setRewardID("u1", "5");
        TopOnSDK.showRewardAd();
        // This is the third script, with no fail script before it, so another ad was ready right
        // after the second show.
        JSONObject info = info(js.get(2));
        assertEquals("5", info.getString("channel"));
        assertEquals("u1", info.getString("user_id"));
    }

    // shown, closed, reloaded at once and shown again
    @Test
    public void interstitialReloadsAfterClose() {
        TopOnSDK.showInteractionAd();
        TopOnSDK.showInteractionAd();
        assertEquals(4, js.size());
        for (int i = 0; i < 4; i += 2) {
            assertTrue(js.get(i).matches("nativeData\\.onInterstitialAdShow\\(\\d+\\);"));
            assertEquals("nativeData.closeInteractionAd()", js.get(i + 1));
        }
    }

    // both full-screen ads end finished, their info carries the group
    @Test
    public void fullScreenAdsEndWithGroup() throws Exception {
        // Set before any show, because the stub ad info reads its channel from q's custom map at
        // the moment the info is built.
        TopOnSDK.changeAdGroup("7");
        TopOnSDK.showFullScreenAd();
        TopOnSDK.loadFullScreenAd2();
        TopOnSDK.showFullScreenAd2();
        assertEquals(2, js.size());
        for (String s : js) {
            assertTrue(s.startsWith("nativeData.onFullScreenAdEnd(") && s.endsWith(",1);"));
            assertEquals("7", info(s).getString("channel"));
        }
        assertFalse(info(js.get(0)).get("placement_id").equals(info(js.get(1)).get("placement_id")));
    }

    @Test
    public void bannerShowsHidesReloadsShortBannerNever() {
        TopOnSDK.showBanner();
        View first = banner();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) first.getLayoutParams()).gravity);
        TopOnSDK.hideBanner();
        assertNull(banner());
        TopOnSDK.showBanner();
        // A different view instance, so showing after a hide builds a new banner.
        assertTrue(banner() != null && banner() != first);
        assertEquals(2, js.size());
        // Both shows give identical scripts; the stub banner rebuilds its info from the same
        // placement id on each load, so that info carries the same ad source id.
        assertTrue(js.get(0).matches("nativeData\\.onBannerShow\\(\\d+\\);") && js.get(1).equals(js.get(0)));
        js.clear();
        TopOnSDK.showShortBanner();
        TopOnSDK.showShortBanner();
        // Idle runs anything the short banner posted, and still no script is expected.
        Host.idle();
        assertTrue(js.isEmpty());
    }

    // the splash view goes into the frame; hasSplashAd() says false
    @Test
    public void splashGoesIntoTheFrame() {
        TopOnSDK.initSplashAd();
        TopOnSDK.showSplashAD();
        assertSame(activity.getFrame(), TopOnSDK.mFrameLayout.getParent());
        assertFalse(TopOnSDK.hasSplashAd());
    }

    // only installed apps are remembered, and read back at the next launch
    @Test
    public void installedAppsAreRemembered() {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "pkgA";
        shadowOf(activity.getPackageManager()).installPackage(pkg);
        // Only pkgA is installed in the shadow PackageManager, so pkgB is dropped from the
        // comma-separated list.
        TopOnSDK.checkAlreadyInstallApp("pkgA,pkgB");
        assertEquals(Set.of("pkgA"), TopOnSDK.alreadyInstallAppSet);
        assertEquals(Set.of("pkgA"), activity.getSharedPreferences("AlreadyInstallApp", Context.MODE_PRIVATE)
                .getStringSet("AppSet", null));
        // Wiping the static set before relaunching shows that the launch reads the set back from
        // SharedPreferences.
        TopOnSDK.alreadyInstallAppSet = Set.of();
        Host.launch("1");
        assertEquals(Set.of("pkgA"), TopOnSDK.alreadyInstallAppSet);
    }
}
