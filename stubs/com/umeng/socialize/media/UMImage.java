// Stand-in for the Umeng share SDK's image media: holds the image's bytes (from memory, a file or a resource).
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class UMImage {
    public enum CompressStyle { SCALE }

    public CompressStyle compressStyle;
    private byte[] data;
    private UMImage thumb;

    public UMImage(Context context, byte[] data) {
        this.data = data;
    }

    public UMImage(Context context, File file) {
        try {
            data = Files.readAllBytes(file.toPath());
        } catch (Exception e) {
        }
    }

    public UMImage(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            data = in.readAllBytes();
        } catch (Exception e) {
        }
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public boolean isEmpty() {
        return data == null || data.length == 0;
    }
}
