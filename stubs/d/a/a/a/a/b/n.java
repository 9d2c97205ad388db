// Stand-in for Fabric's DeviceIdentifierProvider (io.fabric.sdk.android.services.common, short name d.a.a.a.a.b.n; not served).
package d.a.a.a.a.b;

import java.util.Map;

public interface n {
    /** The device identifiers this kit reports, by kind. */
    Map<s.a_2, String> e();
}
