/*
 * Forwards touches on a gesture view to the linked drawer animator, starting its drag on
 * ACTION_DOWN and setting the callbacks' dragging flag for the length of the gesture.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import com.cyvevio.actionlauncher.NavigationDrawerAnimator;

public class GestureTouchListener implements View.OnTouchListener {

    private final NavigationDrawerAnimator animator;

    public GestureTouchListener(NavigationDrawerAnimator animator) {
        this.animator = animator;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final NavigationDrawerAnimator other = animator.linkedAnimator;
        if (other == null) {
            // With no linked animator the touch is not consumed.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // If the linked animator declines the down event, the gesture is not consumed.
                if (!other.beginTouch(event)) {
                    return false;
                }
                NavigationDrawerAnimator.startDragging(other);
                NavigationDrawerAnimator.getCallbacks(other).setDragging(true);
                // The down event is handled here and is not passed to onTouchEvent.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel clear the dragging flag, then fall through to onTouchEvent.
                NavigationDrawerAnimator.getCallbacks(other).setDragging(false);
                break;
        }
        return other.onTouchEvent(event);
    }
}
