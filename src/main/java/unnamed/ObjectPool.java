package unnamed;

import android.graphics.Canvas;

public class ObjectPool {

    public Object get() {
        return new Canvas(); // TODO skeleton
    }
}
