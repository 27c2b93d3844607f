/*
 * Checks where the app reads its channel from. A temporary zip with the channel in its zip comment
 * becomes the installed APK: the LoadedApk's mAppDir is set to it through reflection before
 * launch. The zip is then rewritten without a comment, which checks the fallback without
 * relaunching.
 */
package com.rentetor.ttlxx.v2;

import static org.junit.Assert.assertEquals;

import android.content.ContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HumeChannelTest {

    // APK_CHANNEL 2000 takes the digits of the channel packed in the APK; "2000" when none is packed
    @Test
    public void channelComesFromTheApk() throws Exception {
        File apk = File.createTempFile("app", ".apk");
        apk.deleteOnExit();
        writeApk(apk, "huawei1003");
        // the installed APK's path, which getPackageCodePath() reports
        Object loadedApk = ReflectionHelpers.getField(((ContextWrapper) RuntimeEnvironment.getApplication()).getBaseContext(), "mPackageInfo");
        ReflectionHelpers.setField(loadedApk, "mAppDir", apk.getPath());
        Host.launch("2000");
        assertEquals("1003", AppActivity.getChannel());
        writeApk(apk, null);
        assertEquals("2000", AppActivity.getHumeSDKChannel());
    }

    /**
     * Writes one empty AndroidManifest.xml entry; the comment goes into the zip's end record when
     * the stream closes, and null writes no comment.
     */
    private static void writeApk(File apk, String comment) throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.closeEntry();
            zip.setComment(comment);
        }
    }
}
