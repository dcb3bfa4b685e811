/*
 * When a settings slot's preference row is clicked, opens the app picker dialog for that slot. It
 * passes itself and the row so the pick can be saved under key and shown on that row.
 */
package unnamed;

import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;

public class AppSlotClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;
    public final String key;
    public final int titleId;

    public AppSlotClickListener(SettingsActivity activity, String key, int titleId) {
        this.activity = activity;
        this.key = key;
        this.titleId = titleId;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.createAppPickerDialog(activity, key, titleId, new SettingsActivity.PreferenceTarget(this, preference)).show();
        // Returning true marks the click as handled.
        return true;
    }
}
