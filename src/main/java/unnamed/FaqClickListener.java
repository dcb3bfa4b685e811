package unnamed;

import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class FaqClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public FaqClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return SettingsDialogs.link(activity, R.string.url_faq);
    }
}
