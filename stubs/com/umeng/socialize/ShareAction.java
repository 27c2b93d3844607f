// Stand-in for the Umeng share SDK's share action: checks the media and the platform's app id, and reports.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private String text;
    private SHARE_MEDIA[] displayList;
    private UMShareListener listener;
    private UMWeb web;
    private UMImage image;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        image = null;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        web = null;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * Reports the result at once without opening any platform app, unlike Umeng, which hands the
     * share to the chosen app.
     */
    public void share() {
        listener.onStart(platform);
        if (web != null ? web.isEmpty() : image == null || image.isEmpty()) {
            listener.onError(platform, new Throwable("nothing to share"));
        } else if (TextUtils.isEmpty(PlatformConfig.appId(platform))) {
            listener.onError(platform, new Throwable("no app id for " + platform));
        } else {
            listener.onResult(platform);
        }
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        // A plain AlertDialog listing the enum names takes the place of Umeng's own share board.
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> setPlatform(displayList[which]).share())
                .setOnCancelListener(dialog -> listener.onCancel(platform))
                .show();
    }
}
