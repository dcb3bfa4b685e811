/*
 * Queries the package manager for every main launcher activity, records each one's component and
 * label, and sorts the list by label, ignoring case. It then finds the position of the previously
 * picked component. AppPickerList shows the list in this order, so list positions index apps
 * directly.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.actionlauncher.SettingsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The installed launchable apps, sorted by label, and which of them is the current pick (-1 for none).
 */
public class AppPickerItemProvider {

    public final ArrayList<LauncherPreferences.CachedAppInfo> apps = new ArrayList<LauncherPreferences.CachedAppInfo>();
    public int selected = -1;

    public AppPickerItemProvider(SettingsActivity activity, LauncherPreferences.CachedAppInfo selectedApp) {
        PackageManager packageManager = activity.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : packageManager.queryIntentActivities(main, 0)) {
            LauncherPreferences.CachedAppInfo app = new LauncherPreferences.CachedAppInfo();
            app.component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            app.label = info.loadLabel(packageManager);
            apps.add(app);
        }
        Collections.sort(apps, new Comparator<LauncherPreferences.CachedAppInfo>() {
            @Override
            public int compare(LauncherPreferences.CachedAppInfo a, LauncherPreferences.CachedAppInfo b) {
                // The comparison ignores case, so for example "apps" sorts before "Browser". Equal
                // labels keep their query order because the sort is stable.
                return a.label.toString().compareToIgnoreCase(b.label.toString());
            }
        });
        // The null check sits in the loop condition, so with no previous pick selected stays -1.
        // If the same component appears twice, the later position wins.
        for (int i = 0; selectedApp != null && i < apps.size(); i++) {
            if (apps.get(i).component.equals(selectedApp.component)) {
                selected = i;
            }
        }
    }
}
