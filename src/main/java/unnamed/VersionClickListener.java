/*
 * Hidden switch on the version entry. Each click lowers a counter kept by the settings activity
 * and shows a toast with the taps left, and at zero it saves devdebug as true.
 */
package unnamed;

import android.preference.Preference;
import android.widget.Toast;

import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class VersionClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public VersionClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // left is one below the counter's result: a result of 3 shows "2 left", and a result of 1
        // gives 0, which turns devdebug on. A negative left returns without any toast.
        int left = SettingsActivity.decrementCounter(activity) - 1;
        if (left < 0) {
            return true;
        }
        // Cancelling the previous toast lets the new count replace it at once instead of queueing
        // behind it.
        if (activity.toast != null) {
            activity.toast.cancel();
        }
        if (left == 0) {
            LauncherPreferences.getInstance().preferences.edit().putBoolean("devdebug", true).commit();
            activity.toast = Toast.makeText(activity, R.string.devdebug_on, Toast.LENGTH_SHORT);
        } else {
            activity.toast = Toast.makeText(activity, activity.getString(R.string.devdebug_taps_left, left), Toast.LENGTH_SHORT);
        }
        activity.toast.show();
        return true;
    }
}
