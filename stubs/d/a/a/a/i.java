// Stand-in for Fabric's Kit (io.fabric.sdk.android, shipped repackaged as d.a.a.a under these short names; not served).
package d.a.a.a;

public abstract class i {
    /** The kit's version. */
    public abstract String a();

    /** The kit's identifier. */
    public abstract String b();

    /** The kit's initialisation work. */
    protected abstract Object f();
}
