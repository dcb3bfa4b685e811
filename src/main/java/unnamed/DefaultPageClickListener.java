/*
 * Shows a number picker for the default workspace page, displayed 1-based, and saves the choice
 * 0-based to preferences before refreshing the summary.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.NumberPicker;

import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class DefaultPageClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;
    private final SharedPreferences preferences;

    public DefaultPageClickListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The page count is stored as a string; when it is absent the picker's upper value falls
        // back to 5, and a non-numeric string makes Integer.parseInt throw.
        String pages = preferences.getString("preference_workspace_pages", null);
        // The stored page index is 0-based, so adding 1 gives the value the picker shows: stored 2
        // shows as 3.
        int page = LauncherPreferences.getInstance().getWorkspaceDefaultPage() + 1;
        final NumberPicker picker = SettingsDialogs.picker(activity, 1, pages == null ? 5 : Integer.parseInt(pages), 1, page);
        SettingsDialogs.show(activity, preference.getTitle(), R.string.picker_default_page, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Subtracting 1 converts back to 0-based, so picking 3 stores 2; commit writes
                // before returning, ahead of the summary update.
                preferences.edit().putInt("preference_default_workspace_page", SettingsDialogs.value(picker) - 1).commit();
                // The summary is read back from LauncherPreferences and shown 1-based again.
                activity.defaultWorkspacePage.setSummary("" + (LauncherPreferences.getInstance().getWorkspaceDefaultPage() + 1));
            }
        }, picker);
        return true;
    }
}
