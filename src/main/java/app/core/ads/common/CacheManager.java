/*
 * Holds cached units in one shared concurrent map keyed by the pair of a caller key and a unit id,
 * so each key keeps at most one entry per unit id. put stamps an absolute expiry and returns the
 * new CacheUnit; get and invalidate rebuild the same pair to reach it.
 */
package app.core.ads.common;

import app.core.ads.common.Models.CacheInfo;
import app.core.ads.common.Models.CacheUnit;
import app.core.ads.common.Models.UnitGroup;
import app.core.ads.common.Models.UnitGroupInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    /**
     * Two-element lists compare by content, so a list rebuilt from equal strings finds the same
     * entry.
     */
    private final Map<List<String>, CacheInfo> entries = new ConcurrentHashMap<>();

    public static CacheManager getInstance() { return INSTANCE; }

    // the caller keeps a loaded unit under key for ttlMs
    public CacheUnit put(String key, UnitGroupInfo info, long ttlMs) {
        // Expiry example: ttlMs 60000 at time T gives expiresAt T+60000, while a ttl of -1 gives
        // T-1, which isValid already rejects.
        CacheUnit unit = new CacheUnit(new UnitGroup(info), System.currentTimeMillis() + ttlMs);
        entries.put(Arrays.asList(key, info.getUnitId()), new CacheInfo(unit));
        return unit;
    }

    public CacheInfo get(String key, UnitGroupInfo item) {
        return entries.get(Arrays.asList(key, item.getUnitId()));
    }

    public void invalidate(String key, String unitId) {
        entries.remove(Arrays.asList(key, unitId));
    }
}
