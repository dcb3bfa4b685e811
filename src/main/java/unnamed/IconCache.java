/*
 * Caches a label and a square icon bitmap for each activity component, loading both from the
 * package manager the first time they are asked for. getIcon and getTitleAndIcon both go through
 * cacheLocked, which fills a missing entry once and returns the stored one after that.
 * removePackage drops every entry of a package, so the next request for it reloads. cacheLocked
 * has no lock of its own; the map is only touched by the synchronized public methods and by
 * cacheLocked called from them.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.cyvevio.actionlauncher.pro.R;

import java.util.HashMap;
import java.util.Iterator;

public class IconCache {

    private static class CacheEntry {
        Bitmap icon;
        CharSequence title;
    }

    private final PackageManager packageManager;
    private final int iconSize;
    private final HashMap<ComponentName, CacheEntry> cache = new HashMap<ComponentName, CacheEntry>();

    /**
     * Rendered once in the constructor from the platform default activity icon. getIcon returns it
     * when the intent is null or resolves to no activity. It is public and can be replaced.
     */
    public Bitmap defaultIcon;

    public IconCache(Context context) {
        packageManager = context.getPackageManager();
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        defaultIcon = createIconBitmap(packageManager.getDefaultActivityIcon());
    }

    /**
     * Prefers the activity's icon resource, which the platform falls back to the application icon
     * for. If that id is 0 or fails to load, this returns the platform default, so
     * createIconBitmap never gets null from here.
     */
    public Drawable getFullResIcon(ActivityInfo info) {
        Drawable icon = null;
        if (info.getIconResource() != 0) {
            icon = getFullResIcon(info.packageName, info.getIconResource());
        }
        return icon != null ? icon : packageManager.getDefaultActivityIcon();
    }

    /**
     * Returns null, not a default, when the package is not found or the id is missing from its
     * resources. Callers must handle the null.
     */
    public Drawable getFullResIcon(String packageName, int iconId) {
        try {
            Resources resources = packageManager.getResourcesForApplication(packageName);
            return resources.getDrawable(iconId, null);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }

    public synchronized Bitmap getIcon(Intent intent) {
        // A null intent is handled the same way as one that resolves to nothing.
        ResolveInfo info = intent == null ? null : packageManager.resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            return defaultIcon;
        }
        // The key comes from the resolved activity, not from the intent, so intents that resolve
        // to the same activity share one entry.
        ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        return cacheLocked(component, info).icon;
    }

    public synchronized void getTitleAndIcon(AppInfo app, ResolveInfo info) {
        CacheEntry entry = cacheLocked(app.componentName, info);
        app.title = entry.title;
        app.iconBitmap = entry.icon;
    }

    public synchronized void removePackage(String packageName) {
        Iterator<ComponentName> it = cache.keySet().iterator();
        while (it.hasNext()) {
            if (it.next().getPackageName().equals(packageName)) {
                it.remove();
            }
        }
    }

    /**
     * Builds and stores an entry only on the first miss. Later calls return the stored title and
     * bitmap even if the app's label or icon has changed, until removePackage clears them. When
     * loadLabel gives null, the title falls back to the activity class name.
     */
    private CacheEntry cacheLocked(ComponentName component, ResolveInfo info) {
        CacheEntry entry = cache.get(component);
        if (entry == null) {
            entry = new CacheEntry();
            entry.title = info.loadLabel(packageManager);
            if (entry.title == null) {
                entry.title = info.activityInfo.name;
            }
            entry.icon = createIconBitmap(getFullResIcon(info.activityInfo));
            cache.put(component, entry);
        }
        return entry;
    }

    /**
     * Scales the drawable to iconSize by iconSize in a new ARGB_8888 bitmap. setBounds changes the
     * drawable's own bounds, and they stay changed after the call.
     */
    private Bitmap createIconBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, iconSize, iconSize);
        drawable.draw(canvas);
        return bitmap;
    }
}
