/*
 * On click, shows a list dialog of installed icon packs and saves the one picked. The list starts
 * with a no-pack entry, followed by the packs from IconPackInfo.loadIconPacks in their returned
 * order. The pick is committed under preference_icon_pack, and the activity's summary is refreshed
 * from the same pack list.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

import java.util.ArrayList;

public class IconPackClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;
    private final SharedPreferences preferences;

    public IconPackClickListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final ArrayList<IconPackInfo> packs = IconPackInfo.loadIconPacks(activity);
        // Has one extra slot: index 0 is the no-pack entry, so pack i goes at index i+1. For
        // example, two packs give three labels.
        CharSequence[] labels = new CharSequence[packs.size() + 1];
        labels[0] = activity.getString(R.string.no_icon_pack);
        for (int i = 0; i < packs.size(); i++) {
            labels[i + 1] = packs.get(i).label;
        }
        new AlertDialog.Builder(activity)
            .setTitle(preference.getTitle())
            .setItems(labels, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Undoes the one-slot shift. Choosing index 0 stores a fixed name string
                    // instead of a package name.
                    String packageName = which == 0 ? "Action Launcher default" : packs.get(which - 1).packageName;
                    // commit writes synchronously, so the value is saved before the summary is
                    // refreshed.
                    preferences.edit().putString("preference_icon_pack", packageName).commit();
                    activity.updateIconPackSummary(packs);
                }
            })
            .show();
        return true;
    }
}
