/*
 * Checks that share and WeChat sign-in outcomes reach the game as scripts on the bridge's list,
 * whose order records the sequence of results. The Umeng stubs decide each outcome. An empty link
 * or image fails, and so does a platform with no app id. A board item shares to that platform, and
 * cancelling the board reports a cancel.
 */
package com.rentetor.ttlxx.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String SUC = "nativeData.shareSucListener()", FAIL = "nativeData.shareFailListener()";
    /**
     * This is the same list Host.launch clears, so each test starts from an empty list.
     */
    private static final List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts;

    // a link shares to WeChat; an empty link fails; the share board shares to the pick, a cancel fails
    @Test
    public void linkShareReachesJs() {
        Host.launch("1");
        AppActivity.toShareWX("https://example.com/game", "title", "desc");
        AppActivity.toShareWX("", "title", "desc");
        AppActivity.openShare("https://example.com/game", "title", "desc");
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        // Picks the second board entry; the stub sets it as the platform and shares.
        shadowOf(board).clickOnItem(1);
        AppActivity.openShare("https://example.com/game", "title", "desc");
        ShadowDialog.getLatestDialog().cancel();
        // Dialog.cancel() delivers its cancel listener through the main looper, so idle has to run
        // before the list holds the last FAIL.
        Host.idle();
        assertEquals(List.of(SUC, FAIL, SUC, FAIL), scripts);
    }

    // a missing image file shares nothing; an existing one shares
    @Test
    public void imageShareNeedsTheFile() throws Exception {
        Host.launch("1");
        File img = File.createTempFile("shot", ".png");
        img.deleteOnExit();
        // This file does not exist; the app is expected to send no script at all, not even FAIL.
        AppActivity.openShareImgWX(img.getPath() + ".missing");
        assertTrue(scripts.isEmpty());
        Files.write(img.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        AppActivity.openShareImgWX(img.getPath());
        assertEquals(List.of(SUC), scripts);
    }

    // the WeChat user reaches JS as JSON; with no WeChat app id, a toast and nothing for JS
    @Test
    public void loginWxReachesJs() throws Exception {
        Host.launch("1");
        AppActivity.loginWX();
        String s = scripts.get(0);
        assertTrue(s.startsWith("nativeData.onLoginWX(") && s.endsWith(");"));
        // Cuts off "nativeData.onLoginWX(" and the closing ");" to leave the JSON argument for
        // parsing.
        JSONObject user = new JSONObject(s.substring(s.indexOf('(') + 1, s.length() - 2));
        assertFalse(user.getString("openid").isEmpty());
        scripts.clear();
        // An empty WeChat app id makes the sign-in stub report onError.
        PlatformConfig.setWeixin("", "secret");
        AppActivity.loginWX();
        assertTrue(scripts.isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("错误"));
    }
}
