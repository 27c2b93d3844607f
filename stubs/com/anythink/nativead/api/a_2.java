// Stand-in for the TopOn (AnyThink) ad SDK: the native ad loader.
package com.anythink.nativead.api;

import android.content.Context;

import e.c.d.b.c_2;
import e.c.d.b.s;

import java.util.HashMap;
import java.util.Map;

/**
 * e() answers at once with no network: an empty placement id fails, and any other id succeeds.
 */
public class a_2 {
    private final String placementId;
    private final g_2 listener;
    private Map<String, Object> extra = new HashMap<>();
    private i_2 ad;

    public a_2(Context context, String placementId, g_2 listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void a(Map<String, Object> map) {
        extra = map;
    }

    public void e() {
        if (placementId.isEmpty()) {
            ad = null;
            listener.a(new s("empty placement id"));
        } else {
            ad = new i_2(placementId, new c_2(placementId, extra.get("user_id")));
            listener.a();
        }
    }

    public i_2 c() {
        return ad;
    }
}
