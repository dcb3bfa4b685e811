/*
 * Resets the drag target view's layer type to none when its animation ends, so the view no longer
 * draws through an offscreen layer.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import com.cyvevio.actionlauncher.QuickPageDropTargetBar;

public class DragTargetBarListener extends android.animation.AnimatorListenerAdapter {

    private final View dragTargetBar;

    public DragTargetBarListener(QuickPageDropTargetBar bar, View dragTargetBar) {
        this.dragTargetBar = dragTargetBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dragTargetBar.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
