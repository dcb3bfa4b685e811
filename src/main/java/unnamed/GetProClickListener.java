/*
 * Runs UpgradeClickListener's positive-button handling for a preference click, passing a null
 * dialog because no dialog is shown.
 */
package unnamed;

import android.content.DialogInterface;
import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;

public class GetProClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public GetProClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        new UpgradeClickListener(activity).onClick(null, DialogInterface.BUTTON_POSITIVE);
        return true;
    }
}
