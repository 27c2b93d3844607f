package app.core.ads.common;

import java.util.List;

public final class Models {

    public static class Request {
        public final String key;
        public final String name;
        public final long delay;
        public final long startDelay;
        public final List<UnitGroupInfo> units;
        public final String extra;

        public Request(String key, String name, long delay, long startDelay, List<UnitGroupInfo> units, String extra) {
            this.key = key;
            this.name = name;
            this.delay = delay;
            this.startDelay = startDelay;
            this.units = units;
            this.extra = extra;
        }

        public Request forPrimary(List<UnitGroupInfo> units) {
            return new Request(key, name, delay, startDelay, units, extra);
        }

        public Request forOthers(List<UnitGroupInfo> units) {
            return forPrimary(units);
        }
    }

    public static class UnitGroupInfo {
        public static final int TYPE_PRIMARY = 1;
        public static final int TYPE_PRIMARY_ALT = 2;
        public static final int TYPE_SECONDARY = 3;
        public static final int TYPE_TERTIARY = 4;

        public final String unitId;
        public final int sourceType;
        public final int groupType;
        public final int index;
        public final double price;
        public final boolean priceTracked;
        public final UnitListener listener;
        public int loadState; // 0 not loaded, 2 loaded, 3 failed
        // set by applyResult: the unit that fills this slot (this one or the cached one)
        public UnitGroupInfo resultSource;
        public int resultState;
        public int resultIndex;
        public int resultFlag;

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

        public String getUnitId() {
            return unitId;
        }

        public int getSourceType() {
            return sourceType;
        }

        public int getGroupType() {
            return groupType;
        }

        public int getIndex() {
            return index;
        }

        public boolean isPriceTracked() {
            return priceTracked;
        }

        public int getLoadState() {
            return loadState;
        }

        public UnitListener getListener() {
            return listener;
        }

        public void applyResult(UnitGroupInfo source, int state, int index, int flag) {
            resultSource = source;
            resultState = state;
            resultIndex = index;
            resultFlag = flag;
        }
    }

    public abstract static class UnitListener {
        public String recordId;
        public int recordType;

        public abstract void onPrice(double price, boolean cached, int kind, ReportInfo info, UnitGroupInfo item);
    }

    public static class ReportInfo {
        public final String name, key, label, extra, note;
        public final int count, code;
        public final boolean flag;

        public ReportInfo(String name, String key, String label, String extra, String note, int count, boolean flag, int code) {
            this.name = name;
            this.key = key;
            this.label = label;
            this.extra = extra;
            this.note = note;
            this.count = count;
            this.flag = flag;
            this.code = code;
        }
    }

    public static class CacheInfo {
        public final CacheUnit unit;

        public CacheInfo(CacheUnit unit) {
            this.unit = unit;
        }

        public CacheUnit getUnit() {
            return unit;
        }
    }

    public static class CacheUnit {
        public final UnitGroup group;
        public final long expiresAt;
        public volatile boolean available = true;

        public CacheUnit(UnitGroup group, long expiresAt) {
            this.group = group;
            this.expiresAt = expiresAt;
        }

        public boolean isValid() {
            return System.currentTimeMillis() < expiresAt;
        }

        public boolean isAvailable() {
            return available;
        }

        public UnitGroup getGroup() {
            return group;
        }
    }

    public static class UnitGroup {
        public final UnitGroupInfo info;

        public UnitGroup(UnitGroupInfo info) {
            this.info = info;
        }

        public UnitGroupInfo getUnitGroupInfo() {
            return info;
        }
    }
}
