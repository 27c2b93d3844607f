/*
 * Follows channel 2 over three launches under Robolectric: the user agreement dialog holds back
 * SDK init and permission requests until agreed, agreeing stores the consent and a next request
 * time two days ahead in the "config" preferences, and later launches skip the dialog and ask
 * again only once that time has passed.
 */
package com.rentetor.ttlxx.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChannelTwoTest {
    /**
     * Two days in milliseconds: 2 × 24 × 60 × 60 × 1000 = 172,800,000.
     */
    private static final long TWO_DAYS = 2L * 24 * 60 * 60 * 1000;

    // channel 2 shows the user agreement first; agreeing saves it, inits the SDKs and asks permissions once in two days.
    @Test
    public void agreementFirstThenSdksAndPermissionsOnceInTwoDays() {
        AppActivity activity = Host.launch("2").get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("", AppActivity.getPushRegistrationID());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // Back does not close the dialog, because SplashDialog2 is made non-cancelable.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.agree_button).performClick();
        Host.idle();
        SharedPreferences config = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        assertEquals("1", config.getString("UserAgreed", ""));
        assertTrue(!AppActivity.getPushRegistrationID().isEmpty());
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        // requestTime holds the next allowed request time as a decimal string, so wait is how far
        // that time lies ahead of now.
        long wait = Long.parseLong(config.getString("requestTime", "")) - System.currentTimeMillis();
        // Allows up to a minute of elapsed test time: wait must lie in (TWO_DAYS − 60000,
        // TWO_DAYS].
        assertTrue(wait > TWO_DAYS - 60000 && wait <= TWO_DAYS);

        // next launch: no dialog, no permission request within the two days
        AppActivity second = Host.launch("2").get();
        // The same dialog as before means the second launch showed no new one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(second).getLastRequestedPermission());

        // once the two days have passed, it asks again and waits another two days
        config.edit().putString("requestTime", String.valueOf(System.currentTimeMillis() - 1)).commit();
        AppActivity third = Host.launch("2").get();
        assertNotNull(shadowOf(third).getLastRequestedPermission());
        wait = Long.parseLong(config.getString("requestTime", "")) - System.currentTimeMillis();
        // The new requestTime again lies about two days after this launch, not after the old
        // value.
        assertTrue(wait > TWO_DAYS - 60000 && wait <= TWO_DAYS);
    }
}
