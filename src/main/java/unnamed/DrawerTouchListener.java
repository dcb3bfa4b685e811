/*
 * Sends a drawer touch gesture either to the callbacks listener or to the animator, choosing once
 * at ACTION_DOWN and keeping that choice for the rest of the gesture.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import com.cyvevio.actionlauncher.NavigationDrawerAnimator;

public class DrawerTouchListener implements View.OnTouchListener {
    public LauncherCallbacks.LauncherCallbacksListener callbacksListener;

    private final NavigationDrawerAnimator animator;
    private boolean routed;

    public DrawerTouchListener(NavigationDrawerAnimator animator) {
        this.animator = animator;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The listener gets the first chance; with no listener set, the animator handles the
            // gesture.
            routed = callbacksListener != null && callbacksListener.interceptDrawerTouch(event);
            return routed || animator.beginTouch(event);
        }
        // Events arriving before any ACTION_DOWN go to the animator, since routed starts false.
        return routed ? callbacksListener.handleDrawerTouch(event) : animator.onTouchEvent(event);
    }
}
