// Stand-in for the TopOn (AnyThink) ad SDK: mediation request info.
package e.c.d.b;

public class n {
    private String adSourceId;

    public void setAdSourceId(String id) {
        adSourceId = id;
    }
}
