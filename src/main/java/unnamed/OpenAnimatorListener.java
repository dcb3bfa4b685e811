/*
 * Keeps a Shutter's state in step with its open animation. At the start it sets anim state 1 and
 * announces folder_opened. At the end it sets state 2, clears the view layer type and focuses the
 * content.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import com.cyvevio.actionlauncher.Shutter;
import com.cyvevio.actionlauncher.pro.R;

public class OpenAnimatorListener extends android.animation.AnimatorListenerAdapter {

    private final Shutter shutter;

    public OpenAnimatorListener(Shutter shutter) {
        this.shutter = shutter;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Shutter.setAnimState(shutter, 1);
        Shutter.announceText(shutter, shutter.getContext().getString(R.string.folder_opened));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Shutter.setAnimState(shutter, 2);
        // The layer is dropped only at the end, once the animation no longer needs it.
        shutter.setLayerType(View.LAYER_TYPE_NONE, null);
        Shutter.focusContent(shutter);
    }
}
