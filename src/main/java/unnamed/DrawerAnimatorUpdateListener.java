package unnamed;

import android.animation.ValueAnimator;
import com.cyvevio.actionlauncher.NavigationDrawerAnimator;

/**
 * Turns each animated drawer position into an open fraction and a per-frame delta for the
 * callbacks, and stores the position in the animator's currentPosition.
 */
public class DrawerAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final NavigationDrawerAnimator animator;

    public DrawerAnimatorUpdateListener(NavigationDrawerAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final float x = (Float) animation.getAnimatedValue();
        // The delta is taken from the previous frame's position before currentPosition is
        // overwritten.
        final float dx = x - animator.currentPosition;
        animator.currentPosition = x;
        // The fraction is 0 at closedPosition and 1 at openPosition: closed 0, open 300 and x 150
        // give 0.5. Equal positions give a non-finite value.
        final float offset = (x - animator.closedPosition) / (animator.openPosition - animator.closedPosition);
        NavigationDrawerAnimator.getCallbacks(animator).onOffsetChanged(offset, dx);
    }
}
