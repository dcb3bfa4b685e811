/*
 * When a drawer animation ends, sets the gesture view's visibility from the opened flag and tells
 * the callbacks the drawer settled open or closed; a cancelled run skips both.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import com.cyvevio.actionlauncher.NavigationDrawerAnimator;

public class DrawerAnimatorListener extends android.animation.AnimatorListenerAdapter {

    private final NavigationDrawerAnimator animator;
    private boolean cancelled;

    public DrawerAnimatorListener(NavigationDrawerAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Reset at each start, since one listener instance can serve several runs.
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android still calls onAnimationEnd after a cancel, so this flag is what stops the end
        // handling.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            return;
        }
        if (animator.gestureView != null) {
            // The gesture view is visible only while the drawer is open.
            animator.gestureView.setVisibility(animator.opened ? View.VISIBLE : View.GONE);
        }
        if (animator.opened) {
            NavigationDrawerAnimator.getCallbacks(animator).onDrawerSettled();
        } else {
            NavigationDrawerAnimator.getCallbacks(animator).onDrawerClosed();
        }
    }
}
