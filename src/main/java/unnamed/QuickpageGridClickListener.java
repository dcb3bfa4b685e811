package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.NumberPicker;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class QuickpageGridClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;
    private final SharedPreferences preferences;

    public QuickpageGridClickListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final NumberPicker rows = SettingsDialogs.picker(activity, 2, 10, 1, preferences.getInt("preference_quickpage_rows", 6));
        final NumberPicker columns = SettingsDialogs.picker(activity, 2, 10, 1, preferences.getInt("preference_quickpage_columns", 4));
        SettingsDialogs.show(activity, preference.getTitle(), R.string.picker_rows_columns, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferences.edit()
                    .putInt("preference_quickpage_rows", SettingsDialogs.value(rows))
                    .putInt("preference_quickpage_columns", SettingsDialogs.value(columns))
                    .commit();
                activity.updateQuickpageGridSummary();
            }
        }, rows, columns);
        return true;
    }
}
