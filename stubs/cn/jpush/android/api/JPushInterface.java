// Stand-in for the JPush client SDK: init registers with a registration id made once and kept in SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean inited;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp.getString("registration_id", "").isEmpty()) {
            // Made locally as a random UUID, unlike JPush, whose server assigns the registration
            // id.
            sp.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        inited = true;
        if (debugMode) {
            Log.d("JPush", "registered " + getRegistrationID(context));
        }
    }

    public static String getRegistrationID(Context context) {
        return inited ? prefs(context).getString("registration_id", "") : "";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
