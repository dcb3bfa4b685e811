/*
 * Page-count picker. A click builds a number picker seeded from the stored page count and shows it
 * in a dialog, and the confirm button saves the chosen value and refreshes the summary.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.NumberPicker;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class WorkspacePagesClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;
    private final SharedPreferences preferences;

    public WorkspacePagesClickListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The count is stored as a string. When it is unset the picker starts at 5, and a
        // non-numeric value throws NumberFormatException from parseInt.
        String pages = preferences.getString("preference_workspace_pages", null);
        final NumberPicker picker = SettingsDialogs.picker(activity, 1, 9, 1, pages == null ? 5 : Integer.parseInt(pages));
        SettingsDialogs.show(activity, preference.getTitle(), R.string.picker_pages, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saved back as a string with commit, which writes synchronously before the
                // summary is refreshed.
                preferences.edit().putString("preference_workspace_pages", "" + SettingsDialogs.value(picker)).commit();
                activity.updateWorkspacePagesSummary();
            }
        }, picker);
        return true;
    }
}
