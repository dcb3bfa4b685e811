/*
 * Animator callbacks that set the shutter's animation state while a close animation runs and tidy
 * up the shutter when it ends.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import com.cyvevio.actionlauncher.Shutter;

public class CloseAnimatorListener extends android.animation.AnimatorListenerAdapter {

    private final Shutter shutter;

    public CloseAnimatorListener(Shutter shutter) {
        this.shutter = shutter;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Shutter.setAnimState(shutter, 1);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Shutter.removeWidgetFromWorkspace(shutter);
        // After the widget is removed from the workspace, the shutter goes back to no layer, and
        // only then is its animation state reset to 0.
        shutter.setLayerType(View.LAYER_TYPE_NONE, null);
        Shutter.setAnimState(shutter, 0);
    }
}
