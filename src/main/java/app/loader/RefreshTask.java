/*
 * Fires once from BatchLoader's refresh timer, setting pendingRefresh for later enqueues, then
 * flushes any queued items.
 */
package app.loader;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
    final BatchLoader batchLoader;

    RefreshTask(BatchLoader batchLoader) {
        this.batchLoader = batchLoader;
    }

    @Override
    public void run() {
        batchLoader.pendingRefresh = true;
        batchLoader.dispatchPending();
    }

}
