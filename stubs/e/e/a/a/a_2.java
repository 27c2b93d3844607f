// Stand-in for HumeSDK's channel reader: the channel is the zip comment packed in the installed APK.
package e.e.a.a;

import android.content.Context;

import java.util.zip.ZipFile;

public class a_2 {
    public static String e(Context context) {
        try (ZipFile apk = new ZipFile(context.getPackageCodePath())) {
            String comment = apk.getComment();
            return comment == null || comment.isEmpty() ? null : comment;
        } catch (Exception e) {
            return null;
        }
    }

    public static String a() {
        return "1.0.0-standin";
    }
}
