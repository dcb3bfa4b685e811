package unnamed;

import com.cyvevio.actionlauncher.NavigationDrawerAnimator;
import com.cyvevio.actionlauncher.OverlayActivity;

/**
 * Run once the overlay's quick drawer has its apps, when the overlay was opened for the left
 * side: shows the drawer's first page and slides the drawer open.
 */
public class AllAppsSideResetTask implements Runnable {

    private final OverlayActivity activity;

    public AllAppsSideResetTask(OverlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.quickDrawerFragment != null) {
            activity.quickDrawerFragment.reset();
        }
        NavigationDrawerAnimator animator = OverlayActivity.getQuickDrawerAnimator(activity);
        if (animator != null) {
            animator.animateDrawer(true, NavigationDrawerAnimator.AnimationState.Animate, false);
        }
    }
}
