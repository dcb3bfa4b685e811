package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import com.cyvevio.actionlauncher.LauncherHelper;
import com.cyvevio.actionlauncher.NavigationDrawerAnimator;
import com.cyvevio.actionlauncher.ShutterIcon;
import java.util.ArrayList;

public class LauncherHelperBase extends LauncherHelper {

    public LauncherHelperBase(FragmentActivity activity, LauncherHelperProvider provider, String logTag) {
        super(activity, logTag);
        // TODO skeleton
    }

    public void onAppsRemoved(ArrayList<AppInfo> apps) {
        // TODO skeleton
    }

    public void startActivityFromDrawer(Intent intent, ComponentName component, AppInfo appInfo, LaunchFallback fallback) {
        // TODO skeleton
    }

    @Override public void onPause() { }
    @Override public void updateLayout() { }
    @Override public void refreshAppDrawer() { }
    @Override public void refreshApps() { }
    @Override public DragController getDragController() { return null; }
    @Override public com.android.launcher2.Workspace getWorkspace() { return null; }
    @Override public WidgetHost getWidgetHost() { return null; }
    @Override public AppWidgetManager getAppWidgetManager() { return null; }
    @Override public boolean isConfiguring() { return false; }
    @Override public boolean isLaunchBlocked() { return !isReady; }
    @Override public boolean startOverlay(String position) { return false; }
    @Override public LaunchListener getLaunchListener() { return null; }
    @Override public boolean isAllAppsOpen() { return false; }
    @Override public boolean isDrawerOpen() { return false; }
    @Override public boolean isWorkspaceShowing() { return false; }
    @Override public boolean isSearchActive() { return false; }
    @Override public NavigationDrawerAnimator getLeftDrawer() { return null; }
    @Override public NavigationDrawerAnimator getRightDrawer() { return null; }
    @Override public void closeAllApps() { }
    @Override public void closeNavigationDrawer() { }
    @Override public boolean dismissPopups() { return false; }
    @Override public View getViewForItem(ItemInfo item) { return null; }
    @Override public ViewGroup getContainerView(int screenIndex) { return null; }
    @Override public ArrayList<com.android.launcher2.ShortcutAndWidgetContainer> getShortcutContainers() { return null; }
    @Override public Rect getWorkspaceRect() { return null; }
    @Override public void onDetached() { }
    @Override public SharedPreferences getPreferences() { return null; }
    @Override public void onShutterRequested(ShutterIcon icon) { }
    @Override public void configureWidget(ShutterIcon icon, int refWidgetId) throws Throwable { }
    @Override public void placeWidgetFallback(ShutterIcon icon, int refWidgetId) throws Throwable { }
    @Override public int getCellSpan(com.cyvevio.actionlauncher.Constant.CellType cellType) { return 1; }
    // TODO skeleton: all of the above
}
