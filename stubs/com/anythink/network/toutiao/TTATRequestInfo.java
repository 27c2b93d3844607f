// Stand-in for the TopOn (AnyThink) ad SDK's Pangle adapter: Pangle's request info.
package com.anythink.network.toutiao;

import e.c.d.b.n;

public class TTATRequestInfo extends n {
    private final String appId;
    private final String slotId;
    private final boolean flag;

    public TTATRequestInfo(String appId, String slotId, boolean flag) {
        this.appId = appId;
        this.slotId = slotId;
        this.flag = flag;
    }
}
