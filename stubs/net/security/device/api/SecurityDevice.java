// Stand-in for the Aliyun device security SDK: init with an app key; the session token is made from device + key.
package net.security.device.api;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Init answers synchronously, and the session token is a fixed hash of Android ID plus app key, so
 * it repeats on one device, unlike the real SDK's token.
 */
public class SecurityDevice {
    private static final int CODE_OK = 10000, CODE_NOT_INIT = 10001, CODE_BAD_KEY = 10002;
    private static final SecurityDevice instance = new SecurityDevice();
    private volatile String token;

    public static SecurityDevice getInstance() {
        return instance;
    }

    public void init(Context context, String appKey, SecurityInitListener listener) {
        if (appKey == null || appKey.isEmpty()) {
            listener.onInitFinish(CODE_BAD_KEY);
            return;
        }
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        token = UUID.nameUUIDFromBytes((device + appKey).getBytes()).toString().replace("-", "");
        listener.onInitFinish(CODE_OK);
    }

    public SecuritySession getSession() {
        SecuritySession s = new SecuritySession();
        s.code = token != null ? CODE_OK : CODE_NOT_INIT;
        s.session = token;
        return s;
    }
}
