package unnamed;

import android.view.View;

public class LongPressHelper {
    public final View view;
    public boolean hasPerformedLongPress;
    public Runnable pendingCheckForLongPress;

    public LongPressHelper(View view) {
        this.view = view;
    }

    public void postCheckForLongPress() {
        // TODO skeleton
    }
}
