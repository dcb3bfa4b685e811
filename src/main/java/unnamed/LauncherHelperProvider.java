package unnamed;

import com.cyvevio.actionlauncher.LauncherHelper;

/**
 * Gives access to an activity's LauncherHelper.
 */
public interface LauncherHelperProvider {
    LauncherHelper getLauncherHelper();
}
