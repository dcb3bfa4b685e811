/*
 * Process-wide cache of launcher settings read from one shared-preferences file, covering grid
 * sizes, cover behavior, typeface and the apps chosen for the unread-count slots, plus sizes taken
 * from resources. getInstance returns null until initialize runs. The constructor loads the
 * preferences and then the resource values. A later loadPreferences(key) reloads every preference
 * field and marks the layout stale when the changed key affects the grid; readResourceValues
 * recomputes the sizes and clears that mark.
 */
package com.cyvevio.actionlauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.cyvevio.actionlauncher.pro.R;

import java.util.HashMap;

public class LauncherPreferences {

    public enum CoverShutterIndicator {
        Never, Always, DesktopOnly
    }

    public static class CachedAppInfo {
        public ComponentName component;
        public CharSequence label;
    }

    /**
     * Each key holds a flattened component name, which loadPreferences turns into a CachedAppInfo
     * entry in unreadCountApps.
     */
    private static final String[] UNREAD_COUNT_KEYS = {
        "preference_unread_count_phone_app", "preference_unread_count_sms_app",
        "preference_unread_count_calendar_app", "preference_unread_count_gmail_app"
    };

    /**
     * Null until initialize runs. A second initialize replaces it, so code holding the old
     * instance keeps its old values.
     */
    private static LauncherPreferences instance;

    private final Context context;

    public SharedPreferences preferences;
    public int cellCountX;
    public int cellCountY;
    public boolean coverOpensByDoubleTap;
    public CoverShutterIndicator coverShutterIndicator = CoverShutterIndicator.Never;
    public String defaultScreenOrientation;
    public int folderPreviewSize;
    public int hotseatCellCount;
    /**
     * Set by loadPreferences for keys that affect the grid, and cleared only by
     * readResourceValues.
     */
    public boolean isLayoutStale;
    public int navigationDrawerShadowWidth;
    public int sidePageWidth;
    public Typeface typeface;
    public HashMap<String, CachedAppInfo> unreadCountApps = new HashMap<String, CachedAppInfo>();

    private LauncherPreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(Constant.getPreferencesName(), Context.MODE_PRIVATE);
        loadPreferences(null);
        readResourceValues();
    }

    public static void initialize(Context context) {
        instance = new LauncherPreferences(context);
    }

    public static LauncherPreferences getInstance() {
        return instance;
    }

    public void applyTypeface(TextView view) {
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    public Drawable getNavigationDrawerBackgroundDrawable(Resources resources) {
        String background = preferences.getString("preference_quickpage_background", "default");
        // An unknown or missing value falls back to the default color.
        int color = "dark".equals(background) ? R.color.navigation_drawer_background_dark
                : "light".equals(background) ? R.color.navigation_drawer_background_light
                : R.color.navigation_drawer_background_default;
        // The two-argument getColor requires API level 23 or later.
        return new ColorDrawable(resources.getColor(color, null));
    }

    public int getWorkspaceDefaultPage() {
        // The page count is stored as a string, so a non-numeric value throws
        // NumberFormatException. The default page is clamped into 0..pages-1: with 5 pages, a
        // stored 7 gives 4 and a stored -2 gives 0.
        int pages = Integer.parseInt(preferences.getString("preference_workspace_pages", "5"));
        return Math.max(0, Math.min(preferences.getInt("preference_default_workspace_page", 0), pages - 1));
    }

    public boolean isOneSwipeQuickPageEnabled() {
        // The one-swipe page counts as enabled only when the quick page is enabled as well; both
        // default to true.
        return preferences.getBoolean("preference_quickpage_enabled", true)
                && preferences.getBoolean("preference_one_swipe_quick_page", true);
    }

    public void loadPreferences(String key) {
        // On a restore, the file is reopened in multi-process mode so that values written by
        // another process are read.
        if ("preference_restore".equals(key)) {
            preferences = context.getSharedPreferences(Constant.getPreferencesName(), Context.MODE_MULTI_PROCESS);
        }
        // These keys change the grid or the icon sizes. A null key, as in the constructor's call,
        // marks nothing.
        if (key != null && (key.equals("preference_workspace_rows") || key.equals("preference_workspace_columns")
                || key.startsWith("preference_icon_scale") || key.startsWith("preference_screen_padding")
                || key.equals("preference_restore"))) {
            isLayoutStale = true;
        }

        cellCountX = preferences.getInt("preference_workspace_columns", 4);
        cellCountY = preferences.getInt("preference_workspace_rows", 4);
        hotseatCellCount = preferences.getInt("preference_hotseat_columns", 5);
        coverOpensByDoubleTap = "double_tap".equals(preferences.getString("preference_open_cover_method", "double_tap"));
        // valueOf throws IllegalArgumentException unless the stored string exactly matches an enum
        // name.
        coverShutterIndicator = CoverShutterIndicator.valueOf(
                preferences.getString("preference_show_cover_shutter_indicators", "Never"));
        // When the option is off the typeface is null, and applyTypeface then leaves views
        // unchanged.
        typeface = preferences.getBoolean("preference_use_roboto_font", false)
                ? Typeface.create("sans-serif-light", Typeface.NORMAL) : null;

        PackageManager packageManager = context.getPackageManager();
        // Cleared first, so a slot whose app is unset or no longer resolvable drops out of the
        // map.
        unreadCountApps.clear();
        for (String unreadKey : UNREAD_COUNT_KEYS) {
            String value = preferences.getString(unreadKey, null);
            ComponentName component = value == null ? null : ComponentName.unflattenFromString(value);
            if (component != null) {
                try {
                    CachedAppInfo app = new CachedAppInfo();
                    // An uninstalled app throws NameNotFoundException, which skips that slot. The
                    // entry is put only after its label has loaded.
                    app.label = packageManager.getActivityInfo(component, 0).loadLabel(packageManager);
                    app.component = component;
                    unreadCountApps.put(unreadKey, app);
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
    }

    public void readResourceValues() {
        Resources resources = context.getResources();
        sidePageWidth = resources.getDimensionPixelSize(R.dimen.side_page_width);
        navigationDrawerShadowWidth = resources.getDimensionPixelSize(R.dimen.navigation_drawer_shadow_width);
        // Scaled by a stored percentage, with integer division truncating: a 64 px base with 75
        // stored gives 64*75/100 = 48 px.
        folderPreviewSize = resources.getDimensionPixelSize(R.dimen.folder_preview_size)
                * preferences.getInt("preference_icon_scale_-100", 100) / 100;
        defaultScreenOrientation = resources.getString(R.string.default_screen_orientation);
        // Clears the mark that loadPreferences sets, so it stays true only until the sizes have
        // been recomputed here.
        isLayoutStale = false;
    }
}
