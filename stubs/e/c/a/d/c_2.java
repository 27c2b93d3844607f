// Stand-in for the TopOn (AnyThink) ad SDK: the banner view.
package e.c.a.d;

import android.content.Context;
import android.widget.FrameLayout;

import e.c.d.b.s;

/**
 * d() answers at once with no network; attaching after a success calls b(info).
 */
public class c_2 extends FrameLayout {
    private String placementId;
    private b_2 listener;
    private e.c.d.b.c_2 info;

    public c_2(Context context) {
        super(context);
    }

    public void setPlacementId(String id) {
        placementId = id;
    }

    public void setBannerAdListener(b_2 l) {
        listener = l;
    }

    public void d() {
        if (placementId.isEmpty()) {
            info = null;
            listener.b(new s("empty placement id"));
        } else {
            info = new e.c.d.b.c_2(placementId, null);
            listener.a();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (info != null) {
            listener.b(info);
        }
    }
}
