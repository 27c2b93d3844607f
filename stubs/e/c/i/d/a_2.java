// Stand-in for the TopOn (AnyThink) ad SDK: the splash ad (the app passes no listener).
package e.c.i.d;

import android.content.Context;

import e.c.d.b.n;

public class a_2 {
    private final String placementId;
    private boolean ready;

    public a_2(Context context, String placementId, n request, Object listener) {
        this.placementId = placementId;
    }

    public void d() {
        ready = !placementId.isEmpty();
    }
}
