/*
 * Handler that calls the overlay activity's onPageReady when a message with what equal to 1
 * arrives; any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import com.cyvevio.actionlauncher.OverlayActivity;

public class DelayedHandler extends Handler {

    private final OverlayActivity activity;

    public DelayedHandler(OverlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.onPageReady();
        }
    }
}
