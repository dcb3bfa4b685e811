package unnamed;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Performs its view's long click once the press has lasted the long-press timeout. The owner
 * removes pendingCheckForLongPress when the press ends.
 */
public class LongPressHelper {
    public final View view;
    public boolean hasPerformedLongPress;
    public Runnable pendingCheckForLongPress;

    public LongPressHelper(View view) {
        this.view = view;
    }

    public void postCheckForLongPress() {
        hasPerformedLongPress = false;
        if (pendingCheckForLongPress == null) {
            pendingCheckForLongPress = new Runnable() {
                @Override
                public void run() {
                    if (view.getParent() != null && !hasPerformedLongPress && view.performLongClick()) {
                        view.setPressed(false);
                        hasPerformedLongPress = true;
                    }
                }
            };
        }
        view.postDelayed(pendingCheckForLongPress, ViewConfiguration.getLongPressTimeout());
    }
}
