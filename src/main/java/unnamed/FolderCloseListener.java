/*
 * After the folder close animation, clears the cell's leave-behind marker, removes the folder
 * snapshot view from the drag layer and shows the folder icon again.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import com.android.launcher2.CellLayout;
import com.android.launcher2.FolderIcon;
import com.cyvevio.actionlauncher.LauncherHelper;

public class FolderCloseListener extends android.animation.AnimatorListenerAdapter {

    private final LauncherHelper launcherHelper;
    private final CellLayout layout;
    private final FolderIcon icon;

    public FolderCloseListener(LauncherHelper launcherHelper, CellLayout layout, FolderIcon icon) {
        this.launcherHelper = launcherHelper;
        this.layout = layout;
        this.icon = icon;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.setFolderLeaveBehindCell(-1, -1);
        // The snapshot view and drag layer are both fetched from LauncherHelper.
        LauncherHelper.getDragLayer(launcherHelper).removeView(LauncherHelper.getFolderSnapshotView(launcherHelper));
        icon.setVisibility(View.VISIBLE);
    }
}
