// Stand-in for Fabric's entry class (io.fabric.sdk.android.Fabric, short name d.a.a.a.c; not served): its logger.
package d.a.a.a;

public class c_2 {
    private static final l DEFAULT_LOGGER = new l();

    public static l g() {
        return DEFAULT_LOGGER;
    }
}
