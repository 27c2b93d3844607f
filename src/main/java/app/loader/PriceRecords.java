/*
 * Keeps tracked prices in one shared map under the key id + "/" + type and links each to a unit
 * through its listener's recordId and recordType. GroupLoader calls track for a loaded tracked
 * unit, which writes a fresh id; findRecord and getRecordFor read the record back, and
 * consumeRecord deletes it.
 */
package app.loader;

import app.core.ads.common.Models.UnitGroupInfo;
import app.core.ads.common.Models.UnitListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PriceRecords {
    private static final PriceRecords INSTANCE = new PriceRecords();
    private final Map<String, PriceRecord> records = new ConcurrentHashMap<>();
    /**
     * Global counter that makes each tracked load's id unique, even for the same unit id.
     */
    private final AtomicLong ids = new AtomicLong();

    public static PriceRecords getInstance() { return INSTANCE; }

    public PriceRecord findRecord(String id, int type) {
        return records.get(id + "/" + type);
    }

    public void consumeRecord(String id, int type) {
        records.remove(id + "/" + type);
    }

    public PriceRecord getRecordFor(UnitGroupInfo info) {
        UnitListener l = info.getListener();
        // A listener that was never tracked has null id and type 0, so the key becomes "null/0"
        // and matches only a record stored under exactly that key.
        return l == null ? null : findRecord(l.recordId, l.recordType);
    }

    // keeps a loaded unit's price under a fresh id (one per load) and points its listener at it
    void track(UnitGroupInfo info) {
        UnitListener l = info.getListener();
        if (l != null) {
            // Example: unit "t" on the third track call overall gets id "t#3" and, with source
            // type 1, map key "t#3/1".
            l.recordId = info.getUnitId() + "#" + ids.incrementAndGet();
            l.recordType = info.getSourceType();
            records.put(l.recordId + "/" + l.recordType, new PriceRecord(info.price));
        }
    }
}
