package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.NumberPicker;

import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class HotseatColumnsClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;
    private final SharedPreferences preferences;

    public HotseatColumnsClickListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        int columns = preferences.getInt("preference_hotseat_columns", LauncherPreferences.getInstance().hotseatCellCount);
        final NumberPicker picker = SettingsDialogs.picker(activity, 2, 10, 1, columns);
        SettingsDialogs.show(activity, preference.getTitle(), R.string.picker_columns, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferences.edit().putInt("preference_hotseat_columns", SettingsDialogs.value(picker)).commit();
                activity.updateHotseatSummary();
            }
        }, picker);
        return true;
    }
}
