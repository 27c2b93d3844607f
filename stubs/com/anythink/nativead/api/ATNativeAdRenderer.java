// Stand-in for the TopOn (AnyThink) ad SDK: the native ad renderer the app implements.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface ATNativeAdRenderer {
    View createView(Context context);

    void renderAdView(View view, i_2 ad);
}
