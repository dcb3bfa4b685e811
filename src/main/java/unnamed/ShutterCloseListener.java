package unnamed;

import com.android.launcher2.CellLayout;
import com.cyvevio.actionlauncher.LauncherHelper;
import com.cyvevio.actionlauncher.ShutterIcon;

public class ShutterCloseListener extends android.animation.AnimatorListenerAdapter {

    public ShutterCloseListener(LauncherHelper launcherHelper, CellLayout layout, ShutterIcon icon) {
        // TODO skeleton
    }
}
