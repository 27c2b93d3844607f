// Stand-in for the TopOn (AnyThink) ad SDK: the interstitial / full-screen ad.
package e.c.e.d;

import android.app.Activity;
import android.content.Context;

import e.c.d.b.s;

import java.util.HashMap;
import java.util.Map;

/**
 * Load reports success at once for any non-empty placement id, with no network fetch, and show
 * runs its display callbacks synchronously, where the real SDK does both asynchronously.
 */
public class a_2 {
    private final String placementId;
    private c_2 listener;
    private Map<String, Object> extra = new HashMap<>();
    private boolean ready;

    public a_2(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(c_2 l) {
        listener = l;
    }

    public void a(Map<String, Object> map) {
        extra = map;
    }

    public void d() {
        ready = !placementId.isEmpty();
        if (ready) {
            listener.a();
        } else {
            listener.b(new s("empty placement id"));
        }
    }

    public boolean c() {
        return ready;
    }

    public void a(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        e.c.d.b.c_2 info = new e.c.d.b.c_2(placementId, extra.get("user_id"));
        listener.d(info);
        listener.a(info);
        listener.b(info);
        listener.c(info);
    }
}
