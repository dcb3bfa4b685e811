/*
 * A launchable app entry built from a resolved activity. It holds the activity's component, a
 * launch intent for that component, and the title and icon that the icon cache fills in during
 * construction.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

public class AppInfo extends ItemInfo {
    public CharSequence title;
    public ComponentName componentName;
    public Intent intent;
    public Bitmap iconBitmap;

    public AppInfo(ResolveInfo info, IconCache iconCache) {
        componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
        intent = makeLaunchIntent(componentName);
        iconCache.getTitleAndIcon(this, info);
    }

    static Intent makeLaunchIntent(ComponentName component) {
        // The flags start the app in its own task and, if that task already exists, reset it the
        // way a launch from the home screen would.
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
