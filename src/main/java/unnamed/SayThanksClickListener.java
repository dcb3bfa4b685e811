/*
 * Settings row whose click shows say_thanks_text in a dialog under the row's title, with one OK
 * button.
 */
package unnamed;

import android.content.SharedPreferences;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class SayThanksClickListener extends SettingsDialogs.Text {

    public SayThanksClickListener(SettingsActivity activity, SharedPreferences preferences) {
        super(activity, R.string.say_thanks_text);
    }
}
