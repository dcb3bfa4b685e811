/*
 * Hands each thread its own Canvas, created on that thread's first get and then returned as the
 * same instance.
 */
package unnamed;

import android.graphics.Canvas;

public class ObjectPool {
    private final ThreadLocal<Canvas> canvas = new ThreadLocal<Canvas>();

    public Object get() {
        Canvas c = canvas.get();
        if (c == null) {
            c = new Canvas();
            canvas.set(c);
        }
        return c;
    }
}
