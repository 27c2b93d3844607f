// Stand-in for the TopOn (AnyThink) ad SDK: the ad info handed to callbacks.
package e.c.d.b;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class c_2 {
    private final String adSourceId;
    private final String json;

    public c_2(String placementId, Object userId) {
        // The ad source id comes from the placement id's hash and is always six digits (100000 to
        // 999999).
        adSourceId = String.valueOf(100000 + (placementId.hashCode() & 0x7fffffff) % 900000);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("placement_id", placementId);
        m.put("adsource_id", adSourceId);
        m.put("channel", q.custom.get("channel"));
        m.put("user_id", userId);
        json = new JSONObject(m).toString();
    }

    public String m() {
        return adSourceId;
    }

    @Override
    public String toString() {
        return json;
    }
}
