package unnamed;

import com.cyvevio.actionlauncher.LauncherHelper;

public class WidgetHostCallback {

    public WidgetHostCallback(LauncherHelper launcherHelper) {
        // TODO skeleton
    }
}
