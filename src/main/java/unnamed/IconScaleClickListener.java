/*
 * Lets the user pick a scale target and then a percentage for it. If SettingsDialogs.unpaid
 * reports the preference, the click shows an upgrade dialog and stops there. Otherwise a
 * single-choice dialog of ScaleSettingChoice names opens with the current choice selected. The
 * pick is saved through SettingsActivity.setScaleChoice, and pickScale then shows a number picker
 * whose value is committed under this prefix plus a choice id.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.NumberPicker;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.SettingsActivity.ScaleSettingChoice;
import com.cyvevio.actionlauncher.pro.R;

public class IconScaleClickListener implements Preference.OnPreferenceClickListener {

    /**
     * Prefix for the per-choice keys; the suffix comes from SettingsActivity.getScaleChoiceId.
     */
    private static final String KEY = "preference_icon_scale_";

    private final SettingsActivity activity;
    private final SharedPreferences preferences;

    public IconScaleClickListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (SettingsDialogs.unpaid(preference)) {
            activity.showUpgradeDialog(R.string.upgrade_icon_scale);
            return true;
        }
        // The labels are the enum constant names in declaration order, so a list position equals
        // an ordinal. That is how getScaleChoice's ordinal preselects the current row.
        final ScaleSettingChoice[] choices = ScaleSettingChoice.values();
        CharSequence[] labels = new CharSequence[choices.length];
        for (int i = 0; i < choices.length; i++) {
            labels[i] = choices[i].name();
        }
        new AlertDialog.Builder(activity)
            .setTitle(preference.getTitle())
            .setSingleChoiceItems(labels, SettingsActivity.getScaleChoice(activity).ordinal(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The dialog is dismissed first. pickScale then gets whatever setScaleChoice
                    // returns for the picked constant.
                    pickScale(SettingsActivity.setScaleChoice(activity, choices[which]));
                }
            })
            .show();
        return true;
    }

    private void pickScale(final ScaleSettingChoice choice) {
        // The picker opens at the percent stored for this choice, or 100 when nothing is stored
        // yet.
        int percent = preferences.getInt(KEY + SettingsActivity.getScaleChoiceId(choice), 100);
        final NumberPicker picker = SettingsDialogs.picker(activity, 50, 150, 5, percent);
        SettingsDialogs.show(activity, choice.name(), R.string.picker_icon_scale, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = preferences.edit();
                // Choosing All writes the picker value under every choice's key, All's included.
                // Any other choice writes only its own key. For example, All with 120 sets every
                // scale key to 120.
                for (ScaleSettingChoice each : ScaleSettingChoice.values()) {
                    if (choice == ScaleSettingChoice.All || choice == each) {
                        editor.putInt(KEY + SettingsActivity.getScaleChoiceId(each), SettingsDialogs.value(picker));
                    }
                }
                editor.commit();
            }
        }, picker);
    }
}
