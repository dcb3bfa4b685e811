package com.cyvevio.actionlauncher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher2.CellLayout;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherModel;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppInfo;
import unnamed.FolderInfo;
import unnamed.InternalWidgetItemInfo;
import unnamed.ItemInfo;
import unnamed.LauncherCallbacks;
import unnamed.LauncherHelperProvider;
import unnamed.WidgetItemInfo;
import unnamed.WidgetItemInfo2;

public class ActionLauncher extends Launcher implements LauncherModel.Callbacks, LauncherHelperProvider,
        LauncherCallbacks.LauncherCallbacksListener {

    public static ActionLauncher instance;

    public AppWidgetManager appWidgetManager;
    public boolean awaitingWidgetConfig;
    public boolean needsListenerRestart;
    public AppWidgetProviderInfo pendingWidgetInfo;
    public PendingWidgets pendingIconPack;
    public SidePageFragment sidePageFragment;

    public static class SidePageFragment extends Fragment {
        public CellLayout layout;
    }

    public final class PendingWidgets {
        public void queueWidget(View view, long container, int screen, int cellX, int cellY, int spanX, int spanY, boolean insert) {
            // TODO skeleton
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // TODO skeleton
    }

    public boolean placeWidget(WidgetItemInfo info, long container, int screen, int[] position, int[] spans, boolean insert) {
        return false; // TODO skeleton
    }

    public void restoreWidget(AppWidgetHostView hostView, AppWidgetProviderInfo info) {
        // TODO skeleton
    }

    public void closeSidePage(boolean animate) {
        // TODO skeleton
    }

    @Override
    public LauncherHelper getLauncherHelper() {
        return null; // TODO skeleton
    }

    @Override
    public boolean interceptDrawerTouch(MotionEvent event) {
        return false; // TODO skeleton
    }

    @Override
    public boolean handleDrawerTouch(MotionEvent event) {
        return false; // TODO skeleton
    }

    @Override
    public void onPageReady() {
        // TODO skeleton
    }

    @Override
    public void onPageScrollFinished() {
        // TODO skeleton
    }

    @Override
    public void bindAppWidget(WidgetItemInfo2 widget) {
        // TODO skeleton
    }

    @Override
    public void bindFolders(HashMap<Long, FolderInfo> folders) {
        // TODO skeleton
    }

    @Override
    public void bindInternalWidget(InternalWidgetItemInfo widget) {
        // TODO skeleton
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items, int start, int end) {
        // TODO skeleton
    }

    @Override
    public void bindWidgetsRestored(ArrayList<Object> cachedWidgets) {
        // TODO skeleton
    }

    @Override
    public int getCurrentPage() {
        return 0; // TODO skeleton
    }

    @Override
    public boolean isLoading() {
        return false; // TODO skeleton
    }

    @Override
    public boolean isWorkspaceLoading() {
        return false; // TODO skeleton
    }

    @Override
    public void onAppsAdded(ArrayList<AppInfo> apps) {
        // TODO skeleton
    }

    @Override
    public void onAppsRemoved(ArrayList<AppInfo> apps) {
        // TODO skeleton
    }

    @Override
    public void onAppsUpdated(ArrayList<AppInfo> apps) {
        // TODO skeleton
    }

    @Override
    public void onPackagesUpdated(ArrayList<String> packages, ArrayList<AppInfo> removedApps, boolean isReplacing) {
        // TODO skeleton
    }

    @Override
    public void onProgress(int progressPercent) {
        // TODO skeleton
    }
}
