/*
 * Finds icon packs by querying activities that handle the org.adw.launcher.THEMES action. It keeps
 * one entry per package, labelled with the application's label.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;

public class IconPackInfo {
    private static final String ACTION_ICON_PACK = "org.adw.launcher.THEMES";

    public CharSequence label;
    public String packageName;

    public static ArrayList<IconPackInfo> loadIconPacks(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ArrayList<IconPackInfo> packs = new ArrayList<IconPackInfo>();
        // Holds packages already added, so a package with several matching activities appears
        // once, taken from its first match.
        ArrayList<String> seen = new ArrayList<String>();
        for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(ACTION_ICON_PACK), 0)) {
            String packageName = info.activityInfo.packageName;
            if (!seen.contains(packageName)) {
                seen.add(packageName);
                IconPackInfo pack = new IconPackInfo();
                pack.packageName = packageName;
                // The label comes from the application, not from the matched activity.
                pack.label = info.activityInfo.applicationInfo.loadLabel(packageManager);
                packs.add(pack);
            }
        }
        return packs;
    }
}
