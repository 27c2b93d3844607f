// Stand-in for the TopOn (AnyThink) ad SDK: an ad error.
package e.c.d.b;

public class s {
    private final String cause;

    public s(String cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "AdError: " + cause;
    }
}
