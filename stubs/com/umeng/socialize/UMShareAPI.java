// Stand-in for the Umeng sign-in SDK: a configured platform signs in the same user for the same app id and device.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_GET_INFO = 2;
    private static final UMShareAPI api = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return api;
    }

    /**
     * Signs in without any platform app, with the uid hashed from the app id and ANDROID_ID,
     * unlike Umeng, which runs the platform's authorization.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String appId = PlatformConfig.appId(platform);
        if (TextUtils.isEmpty(appId)) {
            listener.onError(platform, ACTION_GET_INFO, new Throwable("no app id for " + platform));
            return;
        }
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = UUID.nameUUIDFromBytes((appId + device).getBytes()).toString().replace("-", "");
        Map<String, String> user = new HashMap<>();
        user.put("uid", uid);
        user.put("openid", uid);
        user.put("name", "user_" + uid.substring(0, 8));
        user.put("gender", "unknown");
        listener.onComplete(platform, ACTION_GET_INFO, user);
    }
}
