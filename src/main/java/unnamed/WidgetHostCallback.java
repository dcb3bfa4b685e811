/*
 * Receives provider-change notices from WidgetHost and answers each one by refreshing the
 * launcher's app drawer.
 */
package unnamed;

import com.cyvevio.actionlauncher.LauncherHelper;

public class WidgetHostCallback {

    private final LauncherHelper launcherHelper;

    public WidgetHostCallback(LauncherHelper launcherHelper) {
        this.launcherHelper = launcherHelper;
    }

    public void onProvidersChanged() {
        launcherHelper.refreshAppDrawer();
    }
}
