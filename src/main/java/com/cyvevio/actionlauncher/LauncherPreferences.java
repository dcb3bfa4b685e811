package com.cyvevio.actionlauncher;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.HashMap;

public class LauncherPreferences {

    public enum CoverShutterIndicator {
        Never, Always, DesktopOnly
    }

    public static class CachedAppInfo {
        public ComponentName component;
        public CharSequence label;
    }

    private static LauncherPreferences instance;

    public SharedPreferences preferences;
    public int cellCountX;
    public int cellCountY;
    public boolean coverOpensByDoubleTap;
    public CoverShutterIndicator coverShutterIndicator = CoverShutterIndicator.Never;
    public String defaultScreenOrientation;
    public int folderPreviewSize;
    public int hotseatCellCount;
    public boolean isLayoutStale;
    public int navigationDrawerShadowWidth;
    public int sidePageWidth;
    public Typeface typeface;
    public HashMap<String, CachedAppInfo> unreadCountApps = new HashMap<String, CachedAppInfo>();

    public static LauncherPreferences getInstance() {
        if (instance == null) {
            instance = new LauncherPreferences(); // TODO skeleton
        }
        return instance;
    }

    public void applyTypeface(TextView view) {
        // TODO skeleton
    }

    public Drawable getNavigationDrawerBackgroundDrawable(Resources resources) {
        return null; // TODO skeleton
    }

    public int getWorkspaceDefaultPage() {
        return 0; // TODO skeleton
    }

    public boolean isOneSwipeQuickPageEnabled() {
        return false; // TODO skeleton
    }

    public void loadPreferences(String key) {
        // TODO skeleton
    }

    public void readResourceValues() {
        // TODO skeleton
    }
}
