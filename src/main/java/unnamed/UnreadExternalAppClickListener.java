package unnamed;

import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class UnreadExternalAppClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public UnreadExternalAppClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return SettingsDialogs.link(activity, R.string.url_unread_count_app);
    }
}
