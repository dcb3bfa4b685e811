/*
 * Number-picker setting for the double-tap delay: SettingsDialogs.Numbers gets 50, 1000 and 5,
 * with 195 paired by index to the single key.
 */
package unnamed;

import android.content.SharedPreferences;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class DoubleTapClickListener extends SettingsDialogs.Numbers {

    public DoubleTapClickListener(SettingsActivity activity, SharedPreferences preferences) {
        super(activity, preferences, R.string.picker_double_tap, 50, 1000, 5,
            new String[] { "preference_double_tap_delay" }, new int[] { 195 });
    }
}
