// Stand-in for Fabric's IdManager (io.fabric.sdk.android.services.common, short name d.a.a.a.a.b.s; not served).
package d.a.a.a.a.b;

public class s {
    /** The kinds of device identifier a kit may report; the Beta kit reports none. */
    public enum a_2 {
    }
}
