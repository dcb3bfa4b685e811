package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.NumberPicker;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class DoubleTapClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;
    private final SharedPreferences preferences;

    public DoubleTapClickListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final NumberPicker picker = SettingsDialogs.picker(activity, 50, 1000, 5, preferences.getInt("preference_double_tap_delay", 195));
        SettingsDialogs.show(activity, preference.getTitle(), R.string.picker_double_tap, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferences.edit().putInt("preference_double_tap_delay", SettingsDialogs.value(picker)).commit();
            }
        }, picker);
        return true;
    }
}
