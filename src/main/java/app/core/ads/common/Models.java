/*
 * Holds the plain data the ad loaders pass around: a Request names a batch and its units, each
 * UnitGroupInfo carries a unit's id, tier, price and listener plus the load and result state
 * written during a run, and the cache types wrap a unit with an expiry. Most fields are final;
 * loadState, resultSource, resultState, available and the listener's record fields are the ones
 * that change.
 */
package app.core.ads.common;

import java.util.Arrays;
import java.util.List;

public final class Models {

    public static class Request {
        public final String key, name, extra;
        public final long delay, startDelay;
        public final List<UnitGroupInfo> units;

        public Request(String key, String name, long delay, long startDelay, List<UnitGroupInfo> units, String extra) {
            this.key = key;
            this.name = name;
            this.delay = delay;
            this.startDelay = startDelay;
            this.units = units;
            this.extra = extra;
        }

        /**
         * Copies every field except the unit list, so each tier's request keeps the batch's key,
         * name, delays and extra.
         */
        public Request forPrimary(List<UnitGroupInfo> units) {
            return new Request(key, name, delay, startDelay, units, extra);
        }

        /**
         * Builds exactly what forPrimary builds.
         */
        public Request forOthers(List<UnitGroupInfo> units) {
            return forPrimary(units);
        }
    }

    public static class UnitGroupInfo {
        public static final int TYPE_PRIMARY = 1, TYPE_PRIMARY_ALT = 2, TYPE_SECONDARY = 3, TYPE_TERTIARY = 4;

        public final String unitId;
        public final int sourceType, groupType, index;
        public final double price;
        public final boolean priceTracked;
        public final UnitListener listener;
        public int loadState; // 0 not loaded, 2 loaded, 3 failed
        // set by applyResult: the unit that fills this slot (2: this one, 1: the cached one)
        public UnitGroupInfo resultSource;
        /**
         * State code written together with resultSource; the tests expect 2 when this unit fills
         * its own slot and 1 when a cached unit does.
         */
        public int resultState;

        public UnitGroupInfo(String unitId, int sourceType, int groupType, int index, double price,
                             boolean priceTracked, UnitListener listener) {
            this.unitId = unitId;
            this.sourceType = sourceType;
            this.groupType = groupType;
            this.index = index;
            this.price = price;
            this.priceTracked = priceTracked;
            this.listener = listener;
        }

        public String getUnitId() { return unitId; }

        public int getSourceType() { return sourceType; }

        public int getGroupType() { return groupType; }

        public int getIndex() { return index; }

        public boolean isPriceTracked() { return priceTracked; }

        public int getLoadState() { return loadState; }

        public UnitListener getListener() { return listener; }

        /**
         * Stores only source and state; the index and flag arguments are not kept anywhere.
         */
        public void applyResult(UnitGroupInfo source, int state, int index, int flag) {
            resultSource = source;
            resultState = state;
        }
    }

    public abstract static class UnitListener {
        public String recordId;
        public int recordType;

        /**
         * In the tests a listener hears the cached unit's price with cached true, and kind 2 when
         * the losing new item is untracked, 3 when it is tracked.
         */
        public abstract void onPrice(double price, boolean cached, int kind, ReportInfo info, UnitGroupInfo item);
    }

    public static class ReportInfo {
        public final List<Object> values; // the arguments of ReportInfoFactory.create, in order

        /**
         * Arrays.asList wraps the varargs array, so the list has a fixed size.
         */
        ReportInfo(Object... values) { this.values = Arrays.asList(values); }
    }

    public static class CacheInfo {
        final CacheUnit unit;

        CacheInfo(CacheUnit unit) { this.unit = unit; }

        public CacheUnit getUnit() { return unit; }
    }

    public static class CacheUnit {
        final UnitGroup group;
        /**
         * Absolute wall-clock time in milliseconds, compared by isValid.
         */
        final long expiresAt;
        public boolean available = true;

        CacheUnit(UnitGroup group, long expiresAt) {
            this.group = group;
            this.expiresAt = expiresAt;
        }

        /**
         * Strictly less: at exactly expiresAt the unit is already invalid.
         */
        public boolean isValid() { return System.currentTimeMillis() < expiresAt; }

        public boolean isAvailable() { return available; }

        public UnitGroup getGroup() { return group; }
    }

    public static class UnitGroup {
        final UnitGroupInfo info;

        UnitGroup(UnitGroupInfo info) { this.info = info; }

        public UnitGroupInfo getUnitGroupInfo() { return info; }
    }
}
