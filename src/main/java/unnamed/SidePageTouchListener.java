/*
 * Sends touches from a view to the side page's drawer animator. Nothing is consumed while that
 * animator is null.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import com.cyvevio.actionlauncher.NavigationDrawerAnimator;
import com.cyvevio.actionlauncher.OverlayActivity;

public class SidePageTouchListener implements View.OnTouchListener {

    private final OverlayActivity activity;

    public SidePageTouchListener(OverlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final NavigationDrawerAnimator animator = activity.sidePageAnimator;
        if (animator == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A down event goes only to onInterceptTouch, and its answer is returned.
            return animator.onInterceptTouch(event);
        }
        // Later events are dropped unless a swipe is already being tracked or, with the page open,
        // beginTouch accepts the event. Any event that passes goes to onTouchEvent.
        if (animator.swipeTracker == null && (!animator.opened || !animator.beginTouch(event))) {
            return false;
        }
        return animator.onTouchEvent(event);
    }
}
