package app.loader;

import app.core.ads.common.Models.Request;
import app.core.ads.common.Models.UnitGroupInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// One tier's loader: a unit with a price loads, one without fails; onComplete once every unit has answered
class GroupLoader {
    private final List<UnitGroupInfo> waiting;
    private int open;
    private boolean timedOut;
    private GroupLoadListener listener;

    GroupLoader(Request request) {
        waiting = new ArrayList<UnitGroupInfo>(request.units);
        open = waiting.size();
    }

    public void setForeground(boolean foreground) {
        // nothing here waits on the screen
    }

    public void load(GroupLoadListener listener) {
        synchronized (this) {
            this.listener = listener;
        }
        drain();
    }

    public void onTimeout() {
        synchronized (this) {
            timedOut = true;
            if (listener == null) {
                return; // load fails them when it runs
            }
        }
        drain();
    }

    private void drain() {
        while (true) {
            UnitGroupInfo item;
            boolean loaded;
            synchronized (this) {
                if (waiting.isEmpty()) {
                    return;
                }
                item = waiting.remove(0);
                loaded = !timedOut && item.price > 0;
            }
            item.loadState = loaded ? 2 : 3;
            if (loaded) {
                if (item.priceTracked) {
                    PriceRecords.getInstance().track(item);
                }
                listener.onPrimaryItems(Collections.singletonList(item));
            } else {
                listener.onSecondaryItems(Collections.singletonList(item));
            }
            boolean last;
            synchronized (this) {
                last = --open == 0;
            }
            if (last) {
                listener.onComplete();
            }
        }
    }
}
