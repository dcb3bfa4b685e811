/*
 * Carries an Intent together with the AppInfo it belongs to, in two public final fields.
 */
package unnamed;

import android.content.Intent;

public class OpenFromAppDrawerEvent {
    public final Intent intent;
    public final AppInfo appInfo;

    public OpenFromAppDrawerEvent(Intent intent, AppInfo appInfo) {
        this.intent = intent;
        this.appInfo = appInfo;
    }
}
