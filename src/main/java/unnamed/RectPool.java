/*
 * Hands each thread its own Rect, made on the first get and reused after that; callers cast the
 * returned Object.
 */
package unnamed;

import android.graphics.Rect;

public class RectPool {
    private final ThreadLocal<Rect> rect = new ThreadLocal<Rect>();

    public Object get() {
        Rect r = rect.get();
        if (r == null) {
            r = new Rect();
            rect.set(r);
        }
        return r;
    }
}
