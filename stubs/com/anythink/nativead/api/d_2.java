// Stand-in for the TopOn (AnyThink) ad SDK: the native ad close listener.
package com.anythink.nativead.api;

import e.c.d.b.c_2;

public interface d_2 {
    void a(ATNativeAdView view, c_2 info);
}
