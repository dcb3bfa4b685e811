/*
 * Settings row that lets the user pick an image. A click opens the system picker (ACTION_PICK)
 * over external-storage images. The choice returns to the activity's onActivityResult under
 * request code 12345, and the click counts as handled.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;
import android.provider.MediaStore;

import com.cyvevio.actionlauncher.SettingsActivity;

public class OverlayImageClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsActivity activity;

    public OverlayImageClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 12345);
        return true;
    }
}
