/*
 * Settings row that restarts the launcher. It finishes the running ActionLauncher instance, if one
 * is recorded, then starts ActionLauncher again.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.cyvevio.actionlauncher.ActionLauncher;
import com.cyvevio.actionlauncher.SettingsActivity;

public class RestartClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public RestartClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (ActionLauncher.instance != null) {
            ActionLauncher.instance.finish();
        }
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair clears the target task
        // before the new activity starts.
        activity.startActivity(new Intent(activity, ActionLauncher.class)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        return true;
    }
}
