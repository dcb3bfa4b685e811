/*
 * Long-click handler that only plays long-press haptic feedback, then returns true to consume the
 * click so no other long-press action follows.
 */
package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;
import com.cyvevio.actionlauncher.OverlayActivity;

public class WorkspaceLongClickListener implements View.OnLongClickListener {

    public WorkspaceLongClickListener(OverlayActivity activity) {
    }

    @Override
    public boolean onLongClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        return true;
    }
}
