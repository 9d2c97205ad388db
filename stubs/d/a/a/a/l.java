// Stand-in for Fabric's Logger (io.fabric.sdk.android, short name d.a.a.a.l; not served): writes to android.util.Log.
package d.a.a.a;

import android.util.Log;

public class l {
    /** Logs text under tag at debug level. */
    public void a(String tag, String text) {
        Log.d(tag, text);
    }
}
