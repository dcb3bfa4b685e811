package unnamed;

import android.content.Intent;

/**
 * Callback given the intent whose launch failed.
 */
public interface LaunchFallback {
    void onLaunchFailed(Intent intent);
}
