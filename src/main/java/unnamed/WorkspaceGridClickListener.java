package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.NumberPicker;

import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class WorkspaceGridClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;
    private final SharedPreferences preferences;

    public WorkspaceGridClickListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final NumberPicker rows = SettingsDialogs.picker(activity, 2, 10, 1, preferences.getInt("preference_workspace_rows", LauncherPreferences.getInstance().cellCountY));
        final NumberPicker columns = SettingsDialogs.picker(activity, 2, 10, 1, preferences.getInt("preference_workspace_columns", LauncherPreferences.getInstance().cellCountX));
        SettingsDialogs.show(activity, preference.getTitle(), R.string.picker_rows_columns, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferences.edit()
                    .putInt("preference_workspace_rows", SettingsDialogs.value(rows))
                    .putInt("preference_workspace_columns", SettingsDialogs.value(columns))
                    .commit();
                activity.updateWorkspaceGridSummary();
            }
        }, rows, columns);
        return true;
    }
}
