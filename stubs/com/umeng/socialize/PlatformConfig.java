// Stand-in for the Umeng share SDK's platform settings: keeps each platform's app id and file provider.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class PlatformConfig {
    private static String wxId, wxProvider, qqId, qqProvider;

    /**
     * The secret is dropped here, while Umeng keeps it together with the app id.
     */
    public static void setWeixin(String id, String secret) {
        wxId = id;
    }

    public static void setWXFileProvider(String provider) {
        wxProvider = provider;
    }

    public static void setQQZone(String id, String key) {
        qqId = id;
    }

    public static void setQQFileProvider(String provider) {
        qqProvider = provider;
    }

    static String appId(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return wxId;
        }
        return platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? qqId : null;
    }
}
