package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.NumberPicker;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class RegionMarginsClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;
    private final SharedPreferences preferences;

    public RegionMarginsClickListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final NumberPicker top = SettingsDialogs.picker(activity, 0, 40, 5, preferences.getInt("preference_one_swipe_region_margin_top", 0));
        final NumberPicker bottom = SettingsDialogs.picker(activity, 0, 40, 5, preferences.getInt("preference_one_swipe_region_margin_bottom", 0));
        SettingsDialogs.show(activity, preference.getTitle(), R.string.picker_region_margins, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferences.edit()
                    .putInt("preference_one_swipe_region_margin_top", SettingsDialogs.value(top))
                    .putInt("preference_one_swipe_region_margin_bottom", SettingsDialogs.value(bottom))
                    .commit();
                activity.startOverlayService();
            }
        }, top, bottom);
        return true;
    }
}
