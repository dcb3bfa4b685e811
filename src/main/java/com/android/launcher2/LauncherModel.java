package com.android.launcher2;

import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import unnamed.AppInfo;
import unnamed.FolderInfo;
import unnamed.InternalWidgetItemInfo;
import unnamed.ItemInfo;
import unnamed.WidgetItemInfo2;

public class LauncherModel extends BroadcastReceiver {

    public interface Callbacks {
        void bindAppWidget(WidgetItemInfo2 widget);

        void bindFolders(HashMap<Long, FolderInfo> folders);

        void bindInternalWidget(InternalWidgetItemInfo widget);

        void bindItems(ArrayList<ItemInfo> items, int start, int end);

        void bindWidgetsRestored(ArrayList<Object> cachedWidgets);

        int getCurrentPage();

        boolean isLoading();

        boolean isWorkspaceLoading();

        void onAppsAdded(ArrayList<AppInfo> apps);

        void onAppsRemoved(ArrayList<AppInfo> apps);

        void onAppsUpdated(ArrayList<AppInfo> apps);

        void onPackagesUpdated(ArrayList<String> packages, ArrayList<AppInfo> removedApps, boolean isReplacing);

        void onProgress(int progressPercent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // TODO skeleton
    }

    public void startLoader(boolean isLaunching, int synchronousBindPage, long container) {
        // TODO skeleton
    }

    public boolean isLoadingWorkspace() {
        return false; // TODO skeleton
    }

    public void flush() {
        // TODO skeleton
    }

    public static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, int screen, int cellX, int cellY, boolean notify) {
        // TODO skeleton
    }

    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        // TODO skeleton
    }

    public static void updateItemInDatabase(Context context, ItemInfo item, String column) {
        // TODO skeleton
    }

    public static AppWidgetProviderInfo findProvider(List<AppWidgetProviderInfo> providers, String packageName, String className) {
        return null; // TODO skeleton
    }

    public static ArrayList<AppWidgetProviderInfo> findProvidersForPackage(List<AppWidgetProviderInfo> providers, String packageName) {
        return null; // TODO skeleton
    }

    public static Comparator<AppInfo> getAppNameComparator() {
        return null; // TODO skeleton
    }

    public static int getCellLayoutChildId(long container, int screen, int cellX, int cellY) {
        return 0; // TODO skeleton
    }
}
