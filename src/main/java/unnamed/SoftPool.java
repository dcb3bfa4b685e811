/*
 * Per-thread soft cache of a Paint. get returns null when nothing was stored for the thread or the
 * reference was cleared.
 */
package unnamed;

import android.graphics.Paint;
import java.lang.ref.SoftReference;

public class SoftPool {
    public ThreadLocal<SoftReference<Paint>> reference = new ThreadLocal<SoftReference<Paint>>();

    public Object get() {
        SoftReference<Paint> ref = reference.get();
        return ref == null ? null : ref.get();
    }
}
