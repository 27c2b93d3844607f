// Stand-in for the TopOn (AnyThink) ad SDK: the native ad event listener.
package com.anythink.nativead.api;

import e.c.d.b.c_2;

public interface f_2 {
    void b(ATNativeAdView view, c_2 info);

    void a(ATNativeAdView view, c_2 info);

    void b(ATNativeAdView view);

    void a(ATNativeAdView view);

    void a(ATNativeAdView view, int progress);
}
