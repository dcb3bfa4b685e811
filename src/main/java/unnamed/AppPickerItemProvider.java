package unnamed;

import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.actionlauncher.SettingsActivity;

public class AppPickerItemProvider {

    public AppPickerItemProvider(SettingsActivity activity, LauncherPreferences.CachedAppInfo selected) {
        // TODO skeleton
    }
}
