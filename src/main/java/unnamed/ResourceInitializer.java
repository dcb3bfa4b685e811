/*
 * Sets up the launcher preferences and the backup module once per application context, and
 * forwards throwables to the crash reporter.
 */
package unnamed;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.common.Backup;

public class ResourceInitializer {
    private static Context initializedFor;

    /**
     * Synchronized, so concurrent first calls cannot run the setup twice.
     */
    public static synchronized void initialize(Context context) {
        // Normalizing to the application context gives activities and services one shared key, so
        // repeat calls skip the setup.
        Context appContext = context.getApplicationContext();
        if (initializedFor != appContext) {
            initializedFor = appContext;
            LauncherPreferences.initialize(appContext);
            Backup.initModule(appContext);
        }
    }

    public static void reportError(Throwable throwable) {
        Crashlytics.logException(throwable);
    }
}
