/*
 * Loads a request's unit groups in up to three parallel tiers (primary, secondary and tertiary)
 * and hands the loaded items to a Loading.Callback in batches. The constructor sorts the request's
 * units into per-tier loaders. start() arms a refresh Timer and the TimedLoader start delay, then
 * runs each loader on TaskExecutor, whose listener pushes items into two shared queues through
 * enqueue(). dispatchPending() drains those queues under this object's monitor, checks each item
 * against the cached unit for the key, and delivers primary items sorted by price. Batches are
 * flushed when the refresh timer fires, when loadRemaining() runs while the primary tier is
 * unfinished, and once more in tryFinish() after all three tiers complete, after which the
 * callback is dropped.
 */
package app.loader;

import app.core.ads.common.CacheManager;
import app.core.ads.common.Loading;
import app.core.ads.common.Loading.PriceUtil;
import app.core.ads.common.Loading.ReportInfoFactory;
import app.core.ads.common.Loading.TimedLoader;
import app.core.ads.common.Loading.TimedLoader.TaskExecutor;
import app.core.ads.common.Models.CacheInfo;
import app.core.ads.common.Models.CacheUnit;
import app.core.ads.common.Models.ReportInfo;
import app.core.ads.common.Models.Request;
import app.core.ads.common.Models.UnitGroupInfo;
import app.core.ads.common.Models.UnitListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

public class BatchLoader extends TimedLoader implements Loading.Loader {

    public static final String TAG = "b";

    /**
     * Set by start() and nulled by tryFinish(); while it is null, dispatchPending() still runs
     * loadItem() on queued items and clears the queues, but delivers nothing.
     */
    private Loading.Callback callback;

    /**
     * Set only by RefreshTask when the refresh timer fires; from then on, once the primary tier is
     * done, every enqueue() dispatches at once instead of waiting.
     */
    boolean pendingRefresh;
    /**
     * Read by each tier's task only when that task runs, so the value the loaders receive is
     * whatever was last set before their tasks executed.
     */
    private boolean inForeground;

    private String key;
    private String name;
    /**
     * Refresh timer delay in milliseconds; getDelay() replaces non-positive values with 2000.
     */
    private long delay;
    private long startDelay;
    /**
     * Holds items reported as primary by any tier until dispatchPending() drains them. Every add
     * and drain holds this object's monitor, so an item cannot be added between the copy loop and
     * clear() in dispatchPending() and be lost.
     */
    private List<UnitGroupInfo> primaryQueue = Collections.synchronizedList(new ArrayList<UnitGroupInfo>());

    /**
     * Works like primaryQueue, but for items reported as secondary; these are delivered unsorted.
     */
    private List<UnitGroupInfo> secondaryQueue = Collections.synchronizedList(new ArrayList<UnitGroupInfo>());

    private Request request;

    private PrimaryGroupLoader primaryLoader;
    /**
     * Each done flag starts true when its tier has no units, so tryFinish() never waits on a
     * loader that was not created.
     */
    private boolean primaryDone;
    private SecondaryGroupLoader secondaryLoader;
    private boolean secondaryDone;

    private TertiaryGroupLoader tertiaryLoader;
    private boolean tertiaryDone;

    private Timer timer;

    /**
     * Partitions request.units by group type: TYPE_PRIMARY and TYPE_PRIMARY_ALT go to the primary
     * tier, TYPE_SECONDARY and TYPE_TERTIARY to their own tiers, and any other type is dropped.
     * For example, units [primary, tertiary, primary-alt] give a two-item primary loader, a
     * one-item tertiary loader and secondaryDone already true.
     */
    public BatchLoader(Request request) {
        this.request = request;
        this.key = request.key;
        this.name = request.name;
        this.delay = request.delay;
        this.startDelay = request.startDelay;

        List<UnitGroupInfo> units = request.units;
        List<UnitGroupInfo> primaryItems = null;
        List<UnitGroupInfo> secondaryItems = null;
        List<UnitGroupInfo> tertiaryItems = null;
        int size = units.size();
        for (int i = 0; i < size; i++) {
            UnitGroupInfo item = units.get(i);
            if (item.getGroupType() == UnitGroupInfo.TYPE_PRIMARY || item.getGroupType() == UnitGroupInfo.TYPE_PRIMARY_ALT) {
                if (primaryItems == null)
                    primaryItems = new ArrayList<UnitGroupInfo>(size);
                primaryItems.add(item);
            } else if (item.getGroupType() == UnitGroupInfo.TYPE_SECONDARY) {
                if (secondaryItems == null)
                    secondaryItems = new ArrayList<UnitGroupInfo>(size);
                secondaryItems.add(item);
            } else if (item.getGroupType() == UnitGroupInfo.TYPE_TERTIARY) {
                if (tertiaryItems == null)
                    tertiaryItems = new ArrayList<UnitGroupInfo>(size);
                tertiaryItems.add(item);
            }

        }

        if (primaryItems != null && primaryItems.size() > 0) {
            primaryLoader = new PrimaryGroupLoader(request.forPrimary(primaryItems));
        } else {
            primaryDone = true;
        }

        if (secondaryItems != null && secondaryItems.size() > 0) {
            secondaryLoader = new SecondaryGroupLoader(request.forOthers(secondaryItems));
        } else {
            secondaryDone = true;
        }

        if (tertiaryItems != null && tertiaryItems.size() > 0) {
            tertiaryLoader = new TertiaryGroupLoader(request.forOthers(tertiaryItems));
        } else {
            tertiaryDone = true;
        }
    }

    /**
     * Drains both queues in one pass under the same monitor that enqueue() and tryFinish() use.
     * Each item first goes through loadItem() with its tier flag, which may swap its result for
     * the cached unit. It is then copied to a fresh list so the queues can be cleared before the
     * callback sees the batch. Returns early when both queues are empty, so no empty batches are
     * sent.
     */
    void dispatchPending() {
        synchronized(this) {
            int primarySize = primaryQueue.size();
            int secondarySize = secondaryQueue.size();
            if (primarySize <= 0 && secondarySize <= 0) {
                return;
            }
            List<UnitGroupInfo> newPrimaryQueue = new ArrayList<UnitGroupInfo>();
            List<UnitGroupInfo> newSecondaryQueue = new ArrayList<UnitGroupInfo>();
            if (primarySize > 0) {
                for (int i = 0; i < primarySize; i++) {
                    UnitGroupInfo item = primaryQueue.get(i);
                    loadItem(key, item, true);
                    newPrimaryQueue.add(item);
                }
                primaryQueue.clear();
            }

            if (secondarySize > 0) {
                for (int i = 0; i < secondarySize; i++) {
                    UnitGroupInfo item = secondaryQueue.get(i);
                    loadItem(key, item, false);
                    newSecondaryQueue.add(item);
                }
                secondaryQueue.clear();
            }
            if (callback != null) {
                if (newPrimaryQueue.size() > 0) {
                    // highest price first
                    Collections.sort(newPrimaryQueue, new Comparator<UnitGroupInfo>() {
                        @Override
                        public int compare(UnitGroupInfo lhsItem, UnitGroupInfo rhsItem) {
                            // Prices 1.5, 3.0 and 2.0 end up ordered 3.0, 2.0, 1.5; equal prices
                            // compare as 0, so the stable sort keeps their arrival order.
                            double lhsPrice = PriceUtil.getPrice(lhsItem);
                            double rhsPrice = PriceUtil.getPrice(rhsItem);
                            if (lhsPrice > rhsPrice) {
                                return -1;
                            } else if (lhsPrice == rhsPrice) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }
                    });
                    // The primary batch is always delivered before the secondary one from the same
                    // drain.
                    callback.onPrimaryItems(name, newPrimaryQueue);
                }
                if (newSecondaryQueue.size() > 0) {
                    callback.onSecondaryItems(name, newSecondaryQueue);
                }
            }
        }
    }

    /**
     * One-shot: RefreshTask runs once, after getDelay() milliseconds, on the Timer's background
     * thread.
     */
    private void startTimer() {
        timer = new Timer();
        timer.schedule(new RefreshTask(this), getDelay());
    }

    /**
     * A delay of 500 yields 500 ms; a delay of 0 or -1 yields 2000 ms.
     */
    private long getDelay() {
        return delay > 0 ? delay : 2000L;
    }

    /**
     * Called from each tier's onComplete() and acts only once all three done flags are true, so
     * the last tier to finish triggers it. It cancels the refresh timer and stops the start delay,
     * flushes anything still queued, then reports onFinished(). Because the callback is nulled
     * afterward, a repeated call cannot report onFinished() twice.
     */
    private synchronized void tryFinish() {

        if (primaryDone && secondaryDone && tertiaryDone) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            stopDelay();
            dispatchPending();
            if (callback != null) {
                callback.onFinished(name);
            }
            if (primaryLoader != null) {
                primaryLoader = null;
            }
            if (secondaryLoader != null) {
                secondaryLoader = null;
            }
            callback = null;
        }
    }

    private void release() {
        if (primaryLoader != null) {
            primaryLoader = null;
        }

        if (secondaryLoader != null) {
            secondaryLoader = null;
        }
        callback = null;
    }

    @Override
    public void setForeground(boolean isTop) {
        this.inForeground = isTop;
    }

    @Override
    public void start(Loading.Callback callback) {
        this.callback = callback;

        startTimer();

        startDelay(startDelay);

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (primaryLoader != null) {
                    primaryLoader.setForeground(inForeground);
                    primaryLoader.load(new GroupLoadListener() {
                        @Override
                        public void onPrimaryItems(List<UnitGroupInfo> items) {
                            enqueue(true, items, false);
                        }

                        @Override
                        public void onSecondaryItems(List<UnitGroupInfo> items) {
                            enqueue(false, items, false);
                        }

                        @Override
                        public void onComplete() {
                            primaryDone = true;
                            tryFinish();
                        }
                    });
                }
            }
        });

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (secondaryLoader != null) {
                    secondaryLoader.setForeground(inForeground);
                    secondaryLoader.load(new GroupLoadListener() {
                        @Override
                        public void onPrimaryItems(List<UnitGroupInfo> items) {
                            enqueue(true, items, false);
                        }

                        @Override
                        public void onSecondaryItems(List<UnitGroupInfo> items) {
                            enqueue(false, items, false);
                        }

                        @Override
                        public void onComplete() {
                            secondaryDone = true;
                            tryFinish();
                        }
                    });
                }
            }
        });

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (tertiaryLoader != null) {
                    tertiaryLoader.setForeground(inForeground);
                    tertiaryLoader.load(new GroupLoadListener() {
                        @Override
                        public void onPrimaryItems(List<UnitGroupInfo> items) {
                            // Only the tertiary tier's primary items pass true here, so once the
                            // primary tier is done they dispatch at once, even before the refresh
                            // timer fires.
                            enqueue(true, items, true);
                        }

                        @Override
                        public void onSecondaryItems(List<UnitGroupInfo> items) {
                            enqueue(false, items, false);
                        }

                        @Override
                        public void onComplete() {
                            tertiaryDone = true;
                            tryFinish();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void loadRemaining() {
        if (!primaryDone) {
            if (primaryLoader != null) {
                primaryLoader.onTimeout();
            }
            // flush items that arrived but were not dispatched yet
            if (primaryQueue.size() > 0 || secondaryQueue.size() > 0) {
                dispatchPending();
            }
        }

        if (!secondaryDone && secondaryLoader != null) {
            secondaryLoader.onTimeout();
        }

        if (!tertiaryDone && tertiaryLoader != null) {
            tertiaryLoader.onTimeout();
        }
    }

    /**
     * Adds items under the monitor, then decides whether to flush. Nothing is dispatched until the
     * primary tier is done; after that, a flush happens when the refresh timer has fired or when
     * the batch is the tertiary tier's primary items. For example, secondary items arriving after
     * primary completion but before the timer stay queued until RefreshTask or tryFinish() flushes
     * them.
     */
    private void enqueue(boolean isPrimary, List<UnitGroupInfo> items, boolean isSDKCallback) {

        synchronized(this) {
            if (isPrimary) {
                primaryQueue.addAll(items);
            } else {
                secondaryQueue.addAll(items);
            }
        }

        // queued items wait until the primary group is done
        if (!primaryDone) {
            return;
        }
        if (pendingRefresh || isSDKCallback) {
            dispatchPending();
        }

    }

    // Decides whether a loaded item replaces the cached unit or reports the cached unit's price
    private void loadItem(String key, UnitGroupInfo item, boolean isPrimary) {
        // Only items in load state 2 are compared. Other items, and items whose cached unit is
        // missing, invalid or unavailable, pass through unchanged.
        if (item.getLoadState() == 2) {
            CacheManager cacheManager = CacheManager.getInstance();
            CacheInfo cacheInfo = cacheManager.get(key, item);
            CacheUnit cacheUnit = null;

            if (cacheInfo != null) {
                cacheUnit = cacheInfo.getUnit();
            }

            UnitListener listener = item.getListener();
            if (cacheUnit != null && cacheUnit.isValid() && cacheUnit.isAvailable()) {

                try {
                    boolean newUnit = false;
                    // For price-tracked items, the price records of the cached unit's listener and
                    // this item's listener are compared. The item wins only when both records
                    // exist and its price is strictly higher, and the cached listener's record is
                    // then consumed.
                    if (item.isPriceTracked()) {
                        UnitGroupInfo groupInfo = cacheUnit.getGroup().getUnitGroupInfo();

                        UnitListener cachedListener = groupInfo.getListener();

                        if (cachedListener != null) {
                            PriceRecord oldPrice = PriceRecords.getInstance().findRecord(cachedListener.recordId, cachedListener.recordType);
                            PriceRecord newPrice;
                            if (listener != null) {
                                newPrice = PriceRecords.getInstance().findRecord(listener.recordId, listener.recordType);
                            } else {
                                newPrice = null;
                            }

                            if (oldPrice != null && newPrice != null && newPrice.price > oldPrice.price) {
                                newUnit = true;
                                PriceRecords.getInstance().consumeRecord(cachedListener.recordId, cachedListener.recordType);
                            }
                        }
                    } else {
                        // Otherwise PriceUtil prices decide: a new price of 2.5 against a cached
                        // 2.0 replaces the cached unit, while equal prices keep it.
                        double newPrice = PriceUtil.getPrice(item);
                        double oldPrice = PriceUtil.getPrice(cacheUnit.getGroup().getUnitGroupInfo());

                        if (newPrice > oldPrice) {
                            newUnit = true;
                        }
                    }

                    // A winning item keeps itself as its result and its unit id is invalidated in
                    // the cache for this key; otherwise the cached unit's group becomes the item's
                    // result.
                    if (newUnit) {
                        item.applyResult(item, 2, item.getIndex(), 1);
                        cacheManager.invalidate(key, item.getUnitId());
                    } else {
                        try {
                            UnitGroupInfo unitGroupInfo = cacheUnit.getGroup().getUnitGroupInfo();
                            PriceRecord price = PriceRecords.getInstance().getRecordFor(unitGroupInfo);
                            // Falls back to the PriceUtil price when no record exists or the
                            // record's price is 0.
                            double unitPrice = price != null ? price.price : 0d;
                            if (unitPrice == 0) {
                                unitPrice = PriceUtil.getPrice(unitGroupInfo);
                            }

                            if (listener != null) {
                                if (item.getSourceType() != 66) {
                                    PriceRecords.getInstance().findRecord(item.getUnitId(), item.getSourceType());
                                }

                                // The listener hears the cached unit's price, reported under this
                                // request's name, key and extra.
                                ReportInfo info = ReportInfoFactory.create(request.name, request.key,
                                        "", request.extra,"", 1, false, 0);
                                if (unitGroupInfo.isPriceTracked()) {
                                    listener.onPrice(unitPrice, true, 3, info, item);
                                } else {
                                    listener.onPrice(unitPrice, true, 2, info, item);
                                }
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        // Runs even if the price report above threw, since that failure is caught
                        // locally; the last argument is 1 for a primary dispatch and 0 for a
                        // secondary one.
                        item.applyResult(cacheUnit.getGroup().getUnitGroupInfo(), 1, item.getIndex(), isPrimary ? 1 : 0);
                    }
                } catch (Exception e) {

                }

            }
        }

    }
}
