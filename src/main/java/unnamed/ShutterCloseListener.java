/*
 * Animator listener that finishes closing a shutter: when the animation ends, it takes the
 * snapshot view off the drag layer and shows the real icon again.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import com.android.launcher2.CellLayout;
import com.cyvevio.actionlauncher.LauncherHelper;
import com.cyvevio.actionlauncher.ShutterIcon;

public class ShutterCloseListener extends android.animation.AnimatorListenerAdapter {

    private final LauncherHelper launcherHelper;
    private final ShutterIcon icon;

    public ShutterCloseListener(LauncherHelper launcherHelper, CellLayout layout, ShutterIcon icon) {
        this.launcherHelper = launcherHelper;
        this.icon = icon;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after a cancel, so the snapshot is removed either way.
        LauncherHelper.getDragLayer(launcherHelper).removeView(LauncherHelper.getShutterSnapshotView(launcherHelper));
        icon.setVisibility(View.VISIBLE);
    }
}
