package unnamed;

import android.content.Intent;

/**
 * Callback given an intent being launched.
 */
public interface LaunchListener {
    void onLaunch(Intent intent);
}
