package unnamed;

import com.android.launcher2.CellLayout;
import com.android.launcher2.FolderIcon;
import com.cyvevio.actionlauncher.LauncherHelper;

public class FolderCloseListener extends android.animation.AnimatorListenerAdapter {

    public FolderCloseListener(LauncherHelper launcherHelper, CellLayout layout, FolderIcon icon) {
        // TODO skeleton
    }
}
