/*
 * Lets the user pick a new default home app by enabling a reset activity, launching the home
 * intent and disabling the reset activity again.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.common.DefaultLauncherResetActivity;

public class DefaultLauncherClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public DefaultLauncherClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        PackageManager packageManager = activity.getPackageManager();
        ComponentName reset = new ComponentName(activity, DefaultLauncherResetActivity.class);
        // The reset activity is enabled only around the home-intent launch and disabled right
        // after it; DONT_KILL_APP keeps this app's process alive through both changes.
        packageManager.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // NEW_TASK starts the home activity in its own task.
        activity.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        packageManager.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        return true;
    }
}
