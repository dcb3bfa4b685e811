package unnamed;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class SayThanksClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public SayThanksClickListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return SettingsDialogs.text(activity, preference, R.string.say_thanks_text);
    }
}
