// Stand-in for the TopOn (AnyThink) ad SDK: the SDK entry (logging, init, custom map, cross-promotion exclusions).
package e.c.d.b;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class q {
    static boolean logging;
    static String appId;
    static String appKey;
    static Map<String, Object> custom = new HashMap<>();
    static final List<String> excluded = new ArrayList<>();

    public static void b(boolean on) {
        logging = on;
    }

    public static void a(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static void a(Map<String, Object> map) {
        custom = map;
    }

    public static void a(List<String> packages) {
        excluded.addAll(packages);
    }
}
