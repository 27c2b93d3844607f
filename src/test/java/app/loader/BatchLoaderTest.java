/*
 * Checks BatchLoader and the tier loaders end to end: run starts a batch over given units, waits
 * up to five seconds for onFinished and returns what the Recorder heard. The tests cover which
 * units count as loaded or failed and their sort order, how a cached unit under the same key and
 * unit id is weighed against a new price, how tracked prices move between PriceRecords entries,
 * and that an empty tier still completes. The cache and price records are process-wide singletons,
 * so each test uses its own key.
 */
package app.loader;

import static app.core.ads.common.Models.UnitGroupInfo.*;
import static org.junit.Assert.*;

import app.core.ads.common.CacheManager;
import app.core.ads.common.Loading;
import app.core.ads.common.Models.ReportInfo;
import app.core.ads.common.Models.Request;
import app.core.ads.common.Models.UnitGroupInfo;
import app.core.ads.common.Models.UnitListener;

import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;

public class BatchLoaderTest {

    static class Recorder implements Loading.Callback {
        /**
         * Copy-on-write lists, since callbacks may arrive on loader threads while the test thread
         * reads.
         */
        final List<List<UnitGroupInfo>> primary = new CopyOnWriteArrayList<>(), secondary = new CopyOnWriteArrayList<>();
        final List<String> finished = new CopyOnWriteArrayList<>();
        /**
         * One count: run waits only for the first onFinished, and the finished list catches any
         * later ones.
         */
        final CountDownLatch done = new CountDownLatch(1);

        public void onPrimaryItems(String name, List<UnitGroupInfo> items) {
            // Copies each list so that later changes by the loader cannot alter what was heard.
            primary.add(new ArrayList<>(items));
        }

        public void onSecondaryItems(String name, List<UnitGroupInfo> items) {
            secondary.add(new ArrayList<>(items));
        }

        public void onFinished(String name) {
            finished.add(name);
            done.countDown();
        }
    }

    static class PriceListener extends UnitListener {
        final List<String> heard = new CopyOnWriteArrayList<>();

        public void onPrice(double price, boolean cached, int kind, ReportInfo info, UnitGroupInfo item) {
            // Records price, cached flag and kind as one string, for example "5.0 true 2" for a
            // double 5.
            heard.add(price + " " + cached + " " + kind);
        }
    }

    static UnitGroupInfo unit(String id, int group, double price, boolean tracked, UnitListener listener) {
        // Source type 1 and index 0 stay fixed; only id, tier, price, tracking and listener vary.
        return new UnitGroupInfo(id, 1, group, 0, price, tracked, listener);
    }

    static Recorder run(String key, UnitGroupInfo... units) throws InterruptedException {
        Recorder r = new Recorder();
        // Request with delay 100, startDelay 0 and an empty extra; only the key and the units
        // change between calls.
        new BatchLoader(new Request(key, "batch", 100, 0, Arrays.asList(units), "")).start(r);
        assertTrue(r.done.await(5, TimeUnit.SECONDS));
        return r;
    }

    static Set<String> ids(List<List<UnitGroupInfo>> calls) {
        Set<String> ids = new HashSet<>();
        // Flattens all calls into a set of ids, so neither order nor grouping into calls counts.
        calls.forEach(c -> c.forEach(u -> ids.add(u.unitId)));
        return ids;
    }

    @Test
    public void tiersLoadSortAndFinishOnce() throws Exception {
        // The units priced 0 (c and f) are expected to fail and every priced one to load, whatever
        // its tier.
        Recorder r = run("k1", unit("a", TYPE_PRIMARY, 1, false, null), unit("b", TYPE_PRIMARY_ALT, 3, false, null),
                unit("c", TYPE_PRIMARY, 0, false, null), unit("d", TYPE_SECONDARY, 5, false, null),
                unit("e", TYPE_TERTIARY, 2, false, null), unit("f", TYPE_TERTIARY, 0, false, null));
        Thread.sleep(150); // past the refresh delay: nothing more may arrive
        assertEquals(Set.of("a", "b", "d", "e"), ids(r.primary));
        assertEquals(Set.of("c", "f"), ids(r.secondary));
        // Within each call the loaded items must come in non-increasing price order: [b 3, a 1]
        // passes, [a 1, b 3] fails.
        for (List<UnitGroupInfo> call : r.primary) {
            for (int i = 1; i < call.size(); i++) {
                assertTrue(call.get(i - 1).price >= call.get(i).price);
            }
        }
        // Exactly one finish for the whole batch, under the request's name.
        assertEquals(List.of("batch"), r.finished);
    }

    @Test
    public void cachedUnitAgainstHigherAndLowerPrice() throws Exception {
        CacheManager cache = CacheManager.getInstance();
        // The cached unit has price 5 under key k2 and unit id "u", live for a minute once put.
        UnitGroupInfo cached = unit("u", TYPE_PRIMARY, 5, false, null);
        cache.put("k2", cached, 60_000);

        PriceListener lowListener = new PriceListener();
        // Same unit id at price 3 against the cached 5: the cached unit should fill the slot with
        // state 1 and stay cached, and the listener should hear 5.0 with cached true and kind 2.
        UnitGroupInfo low = unit("u", TYPE_PRIMARY, 3, false, lowListener);
        run("k2", low);
        assertSame(cached, low.resultSource);
        assertEquals(1, low.resultState);
        assertNotNull(cache.get("k2", low));
        assertEquals(List.of("5.0 true 2"), lowListener.heard);

        PriceListener highListener = new PriceListener();
        // At price 8 the new unit beats the cached 5: it fills its own slot with state 2, the
        // cache entry goes, and the listener hears nothing.
        UnitGroupInfo high = unit("u", TYPE_PRIMARY, 8, false, highListener);
        run("k2", high);
        assertSame(high, high.resultSource);
        assertEquals(2, high.resultState);
        assertNull(cache.get("k2", high));
        assertTrue(highListener.heard.isEmpty());

        cache.put("k2", cached, -1); // expired: the item is left alone
        UnitGroupInfo late = unit("u", TYPE_PRIMARY, 3, false, null);
        run("k2", late);
        assertNull(late.resultSource);
    }

    @Test
    public void priceTrackedHigherWinsLowerLoses() throws Exception {
        PriceListener oldListener = new PriceListener(), newListener = new PriceListener();
        UnitGroupInfo old = unit("t", TYPE_PRIMARY, 4, true, oldListener);
        // Running the tracked unit first stores its price 4 in PriceRecords under a fresh id held
        // by oldListener; only then is it cached.
        run("k3", old);
        CacheManager.getInstance().put("k3", old, 60_000);
        assertEquals(4, PriceRecords.getInstance().findRecord(oldListener.recordId, oldListener.recordType).price, 0);

        UnitGroupInfo item = unit("t", TYPE_PRIMARY, 6, true, newListener);
        // Price 6 beats the cached 4: the old record should be consumed, the new listener's record
        // should hold 6, and the cache entry should be removed.
        run("k3", item);
        assertSame(item, item.resultSource);
        assertEquals(2, item.resultState);
        assertNull(PriceRecords.getInstance().findRecord(oldListener.recordId, oldListener.recordType));
        assertEquals(6, PriceRecords.getInstance().getRecordFor(item).price, 0);
        assertNull(CacheManager.getInstance().get("k3", item));
        assertTrue(newListener.heard.isEmpty());

        CacheManager.getInstance().put("k3", item, 60_000); // a lower tracked price loses: the cached unit and its record stay
        PriceListener lowListener = new PriceListener();
        // Tracked price 2 against the cached 6: the cached item fills the slot, its record stays,
        // and the listener hears 6.0 with kind 3 instead of 2.
        UnitGroupInfo low = unit("t", TYPE_PRIMARY, 2, true, lowListener);
        run("k3", low);
        assertSame(item, low.resultSource);
        assertEquals(List.of("6.0 true 3"), lowListener.heard);
        assertNotNull(PriceRecords.getInstance().getRecordFor(item));
    }

    @Test
    public void emptyTierCompletes() {
        Recorder r = new Recorder();
        // Calls the tier loader directly with no units, so only load's empty check can call
        // onComplete, since drain has nothing to answer.
        new PrimaryGroupLoader(new Request("k4", "batch", 0, 0, List.of(), "")).load(new GroupLoadListener() {
            public void onPrimaryItems(List<UnitGroupInfo> items) {
            }

            public void onSecondaryItems(List<UnitGroupInfo> items) {
            }

            public void onComplete() {
                r.onFinished("tier");
            }
        });
        // onComplete ran on the calling thread inside load, so no waiting is needed before this
        // check.
        assertEquals(List.of("tier"), r.finished);
    }
}
