package unnamed;

import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class CreditsClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public CreditsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return SettingsDialogs.text(activity, preference, R.string.credits_text);
    }
}
