package unnamed;

import android.view.View;
import com.cyvevio.actionlauncher.QuickPageDropTargetBar;

public class DragTargetBarListener extends android.animation.AnimatorListenerAdapter {

    public DragTargetBarListener(QuickPageDropTargetBar bar, View dragTargetBar) {
        // TODO skeleton
    }
}
