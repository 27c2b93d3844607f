/*
 * Offers static helpers for device facts once init has stored the application context: the Android
 * ID, the Wi-Fi MAC address and whether a package is installed. A helper called before init meets
 * a null context.
 */
package com.rentetor.ttlxx.v2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class SysTools {
    private static Context sContext;

    public static void init(Context context) {
        // The application context outlives the passed-in activity, so holding it statically does
        // not keep that activity alive.
        sContext = context.getApplicationContext();
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMAC() {
        WifiManager wifi = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }

    /**
     * Answers through the exception: getPackageInfo throws NameNotFoundException for a package the
     * system does not know.
     */
    public static boolean checkAppInstalled(String pkg) {
        try {
            sContext.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
