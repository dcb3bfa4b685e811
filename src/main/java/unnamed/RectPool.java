package unnamed;

import android.graphics.Rect;

public class RectPool {

    public Object get() {
        return new Rect(); // TODO skeleton
    }
}
