/*
 * Drains one tier's own copy of the request units from whichever thread calls load or onTimeout,
 * each call taking units one at a time until none remain. The queue, open count, timeout flag and
 * listener sit under the object's lock, while listener calls and PriceRecords tracking happen
 * outside it. Units move only once load has set the listener; an earlier onTimeout just marks the
 * rest to fail.
 */
package app.loader;

import app.core.ads.common.Models.Request;
import app.core.ads.common.Models.UnitGroupInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// One tier: a unit with a price loads, one without fails; onComplete once every unit has answered
class GroupLoader {
    private final List<UnitGroupInfo> waiting;
    /**
     * Units not yet answered; reaching zero triggers onComplete.
     */
    private int open;
    private boolean timedOut;
    private GroupLoadListener listener;

    GroupLoader(Request request) {
        // A copy, so removing units here leaves request.units untouched.
        waiting = new ArrayList<UnitGroupInfo>(request.units);
        open = waiting.size();
    }

    public void setForeground(boolean foreground) {
    }

    public void load(GroupLoadListener listener) {
        boolean empty;
        synchronized (this) {
            this.listener = listener;
            empty = open == 0;
        }
        // An empty tier has no unit to answer, so drain would never reach zero and report
        // completion; this call does it instead.
        if (empty) {
            listener.onComplete();
        }
        drain();
    }

    public void onTimeout() {
        synchronized (this) {
            timedOut = true;
        }
        drain();
    }

    private void drain() {
        while (true) {
            UnitGroupInfo item;
            boolean loaded;
            synchronized (this) {
                if (listener == null || waiting.isEmpty()) {
                    return; // a timeout before load: load fails them
                }
                // Removing under the lock lets load and onTimeout drain at the same time without
                // taking one unit twice.
                item = waiting.remove(0);
                // Example: price 3 before any timeout loads; price 0, or any price after
                // onTimeout, fails.
                loaded = !timedOut && item.price > 0;
            }
            item.loadState = loaded ? 2 : 3;
            List<UnitGroupInfo> one = Collections.singletonList(item);
            if (loaded) {
                if (item.priceTracked) {
                    // Tracked before onPrimaryItems, so the listener can already find the record
                    // when it hears the item.
                    PriceRecords.getInstance().track(item);
                }
                listener.onPrimaryItems(one);
            } else {
                listener.onSecondaryItems(one);
            }
            boolean last;
            synchronized (this) {
                // Decremented after the item's callback, so onComplete follows the last item's
                // callback on the thread that answered it.
                last = --open == 0;
            }
            if (last) {
                listener.onComplete();
            }
        }
    }
}
