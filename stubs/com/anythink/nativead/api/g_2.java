// Stand-in for the TopOn (AnyThink) ad SDK: the native ad load listener.
package com.anythink.nativead.api;

import e.c.d.b.s;

public interface g_2 {
    void a();

    void a(s error);
}
