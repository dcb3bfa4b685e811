package unnamed;

import android.view.MotionEvent;

/**
 * Holds the listener through which drawer touches are intercepted or handled and page-ready and
 * scroll-finished events are reported.
 */
public class LauncherCallbacks {

    public interface LauncherCallbacksListener {
        boolean interceptDrawerTouch(MotionEvent event);

        boolean handleDrawerTouch(MotionEvent event);

        void onPageReady();

        void onPageScrollFinished();
    }
}
