/*
 * Launches AppActivity through Host, then calls one of its static helpers or lets the launch act.
 * The result is checked on the framework side through Robolectric shadows: secure settings and
 * Wi-Fi for the ids, clipboard and toast for copying, and the vibrator. The game frame, the
 * bridge's scripts and the TOPON log cover the feed ad, and the notification manager covers the
 * notice board.
 */
package com.rentetor.ttlxx.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdView;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class OwnClassesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // the device id and MAC the device reports
    @Test
    public void deviceIdAndMacComeFromTheDevice() {
        // Set before launch; getDerviceID is expected to return ANDROID_ID exactly as it is stored
        // here.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("a4:50:46:12:34:56");
        // The shadow WifiManager returns this WifiInfo from getConnectionInfo(), so the MAC set
        // above is what the device reports.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        Host.launch("1");
        assertEquals("9774d56d682e549c", AppActivity.getDerviceID());
        assertEquals("a4:50:46:12:34:56", AppActivity.getMAC());
    }

    @Test
    public void toCopyPutsTextOnClipboard() {
        Host.launch("1");
        AppActivity.toCopy("invite-8843");
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-8843", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // The expected toast text means "copy succeeded".
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneVibrateRunsTheVibrator() {
        Host.launch("1");
        AppActivity.phoneVibrate(300);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    // the feed loaded at launch shows at the bottom of the game's frame; its call-to-action reaches the click callback
    @Test
    public void feedShowsAndItsCallToActionClicks() {
        FrameLayout frame = Host.launch("1").get().getFrame();
        TopOnSDK.showFeed();
        Host.idle();
        // The last child, because the feed is expected to be added after the game's own views.
        ATNativeAdView feed = (ATNativeAdView) frame.getChildAt(frame.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) feed.getLayoutParams()).gravity);
        // The stub ad view fires the ad's shown hook when it is attached to the window, so this
        // script appears only once the feed is in the frame; its argument is a bare number.
        assertTrue(Cocos2dxJavascriptJavaBridge.scripts.stream().anyMatch(s -> s.matches("nativeData\\.onFeedShow\\(\\d+\\);")));
        // The stub wires clicks only on views the app registered with the ad, so this reaches the
        // click callback only if native_ad_cta is one of them.
        feed.findViewById(R.id.native_ad_cta).performClick();
        assertTrue(ShadowLog.getLogsForTag("TOPON").stream().anyMatch(l -> l.msg.startsWith("native ad onAdClicked")));
    }

    // notice-board notification at launch, one more per screen-off, none after destroy
    @Test
    public void noticeBoardAtLaunchAndScreenOffUntilDestroy() {
        ActivityController<AppActivity> controller = Host.launch("1");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.NoticeBoardMessage), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Host.idle();
        // The count is two, not one replaced: a repost under the same id and tag would replace the
        // first, so the screen-off post must use another id or tag.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        controller.pause().stop().destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Host.idle();
        // Destroy leaves both notifications in place, and a screen-off after it posts nothing
        // more.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
    }
}
