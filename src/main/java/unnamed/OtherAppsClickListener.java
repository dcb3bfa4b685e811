/*
 * Settings row whose click opens the address held in url_other_apps with an ACTION_VIEW intent.
 */
package unnamed;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class OtherAppsClickListener extends SettingsDialogs.Link {

    public OtherAppsClickListener(SettingsActivity activity) {
        super(activity, R.string.url_other_apps);
    }
}
