/*
 * Implements LauncherHelper for two hosts, the launcher activity and the overlay activity. It
 * checks which one the provider is and forwards to that host's workspace, drawers, widget host or
 * side page. Features that exist only in the launcher give null or false for the overlay. The
 * other methods assume that a provider which is not the launcher is the overlay. Adding a widget
 * to a shutter icon is a chain of activity results: each request records the icon and widget id
 * through startWidgetActivity, and onWidgetResult takes that pending state once the host forwards
 * the result.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import com.android.launcher2.CellLayout;
import com.android.launcher2.ShortcutAndWidgetContainer;
import com.android.launcher2.Workspace;
import com.cyvevio.actionlauncher.ActionLauncher;
import com.cyvevio.actionlauncher.Constant;
import com.cyvevio.actionlauncher.LauncherHelper;
import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.actionlauncher.NavigationDrawerAnimator;
import com.cyvevio.actionlauncher.OverlayActivity;
import com.cyvevio.actionlauncher.ShutterIcon;
import java.util.ArrayList;

public class LauncherHelperBase extends LauncherHelper {

    /**
     * Request codes for the shutter widget chain. onWidgetResult accepts only the range from
     * REQUEST_BIND_SHUTTER to REQUEST_PICK_SHUTTER, so any new code must fall inside it or that
     * check must change.
     */
    private static final int REQUEST_BIND_SHUTTER = 11;
    private static final int REQUEST_CONFIGURE_SHUTTER = 12;
    private static final int REQUEST_PICK_SHUTTER = 13;

    private final LauncherHelperProvider provider;

    /**
     * The icon waiting for a widget result. Non-null means a request is outstanding, which is what
     * isConfiguring reports.
     */
    private ShutterIcon pendingShutterIcon;
    /**
     * The widget id sent with the outstanding request, used when the result carries none. It is -1
     * when nothing is pending.
     */
    private int pendingWidgetId = -1;

    public LauncherHelperBase(FragmentActivity activity, LauncherHelperProvider provider, String logTag) {
        super(activity, logTag);
        this.provider = provider;
    }

    private ActionLauncher launcher() {
        return provider instanceof ActionLauncher ? (ActionLauncher) provider : null;
    }

    private OverlayActivity overlay() {
        return provider instanceof OverlayActivity ? (OverlayActivity) provider : null;
    }

    /**
     * Reduces the removed apps to package names, one per app, so a package can appear more than
     * once.
     */
    public void onAppsRemoved(ArrayList<AppInfo> apps) {
        ArrayList<String> packageNames = new ArrayList<String>();
        for (AppInfo app : apps) {
            packageNames.add(app.componentName.getPackageName());
        }
        onBindAppsRemoved(packageNames);
    }

    /**
     * component is not used; the launch goes through launchIntent with null as its first argument.
     */
    public void startActivityFromDrawer(Intent intent, ComponentName component, AppInfo appInfo, LaunchFallback fallback) {
        launchIntent(null, intent, appInfo, fallback);
    }

    public void onWidgetResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or arriving with nothing pending, are ignored.
        if (requestCode < REQUEST_BIND_SHUTTER || requestCode > REQUEST_PICK_SHUTTER || pendingShutterIcon == null) {
            return;
        }
        ShutterIcon icon = pendingShutterIcon;
        // Uses the id sent back in the result if there is one, otherwise the id recorded when the
        // request was sent.
        int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingWidgetId) : pendingWidgetId;
        // Pending state is cleared before any branch, so a configure step started below records
        // fresh state.
        pendingShutterIcon = null;
        pendingWidgetId = -1;

        // A cancelled or failed step frees the widget id.
        if (resultCode != Activity.RESULT_OK) {
            getWidgetHost().deleteAppWidgetId(appWidgetId);
            return;
        }
        AppWidgetProviderInfo info = getAppWidgetManager().getAppWidgetInfo(appWidgetId);
        // A provider with a configure activity goes through configureWidget first, unless this
        // result comes from that configure step, so configuration runs once. After that, or when
        // no configure activity is declared, the widget is added to the shutter. If info is null,
        // the chain ends here.
        if (info != null && info.configure != null && requestCode != REQUEST_CONFIGURE_SHUTTER) {
            configureWidget(icon, appWidgetId);
        } else if (info != null) {
            addWidgetToShutter(icon, appWidgetId, info, true);
        }
    }

    /**
     * Records pending state before launching so onWidgetResult can match the result. A second
     * request sent before the first returns overwrites it.
     */
    private void startWidgetActivity(ShutterIcon icon, int appWidgetId, Intent intent, int requestCode) {
        pendingShutterIcon = icon;
        pendingWidgetId = appWidgetId;
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPause() {
        // Only the launcher has a drag controller. Any drag in progress is cancelled before the
        // pressed state is cleared.
        DragController dragController = getDragController();
        if (dragController != null) {
            dragController.cancelDrag();
        }
        clearPressedState();
    }

    @Override
    public void updateLayout() {
        dragLayer.requestLayout();
    }

    @Override
    public void refreshAppDrawer() {
        // Internal widgets are refreshed for both hosts. Then the launcher refreshes its drawer,
        // or the overlay refreshes its quick drawer pages when that fragment exists.
        refreshInternalWidgets();
        ActionLauncher launcher = launcher();
        if (launcher != null) {
            launcher.refreshAppDrawer();
        } else if (overlay().quickDrawerFragment != null) {
            overlay().quickDrawerFragment.refreshPages();
        }
    }

    @Override
    public void refreshApps() {
        // After the drawer, every ShutterIcon in every container from getShortcutContainers is
        // refreshed.
        refreshAppDrawer();
        for (ShortcutAndWidgetContainer container : getShortcutContainers()) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                if (view instanceof ShutterIcon) {
                    ((ShutterIcon) view).refresh();
                }
            }
        }
    }

    @Override
    public DragController getDragController() {
        return launcher() != null ? launcher().dragController : null;
    }

    @Override
    public Workspace getWorkspace() {
        return launcher() != null ? launcher().workspace : null;
    }

    @Override
    public WidgetHost getWidgetHost() {
        return launcher() != null ? launcher().appWidgetHost : overlay().appWidgetHost;
    }

    @Override
    public AppWidgetManager getAppWidgetManager() {
        return launcher() != null ? launcher().appWidgetManager : overlay().appWidgetManager;
    }

    @Override
    public boolean isConfiguring() {
        return pendingShutterIcon != null;
    }

    @Override
    public boolean isLaunchBlocked() {
        // Launches stay blocked until isReady is set.
        return !isReady;
    }

    @Override
    public boolean startOverlay(String position) {
        // The position goes to the overlay as the side extra, and the activity starts without a
        // transition animation.
        Intent intent = new Intent(activity, OverlayActivity.class);
        intent.putExtra("side", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        return true;
    }

    @Override
    public LaunchListener getLaunchListener() {
        return null;
    }

    @Override
    public boolean isAllAppsOpen() {
        return launcher() != null && launcher().isAllAppsVisible();
    }

    @Override
    public boolean isDrawerOpen() {
        NavigationDrawerAnimator left = getLeftDrawer();
        NavigationDrawerAnimator right = getRightDrawer();
        return (left != null && left.isOpen()) || (right != null && right.isOpen());
    }

    @Override
    public boolean isWorkspaceShowing() {
        // Only the launcher has a workspace. It counts as showing when neither all apps nor either
        // drawer is open.
        return launcher() != null && !isAllAppsOpen() && !isDrawerOpen();
    }

    @Override
    public boolean isSearchActive() {
        return false;
    }

    @Override
    public NavigationDrawerAnimator getLeftDrawer() {
        return launcher() != null ? launcher().quickDrawerAnimator : overlay().quickDrawerAnimator;
    }

    @Override
    public NavigationDrawerAnimator getRightDrawer() {
        return launcher() != null ? launcher().sidePageAnimator : overlay().sidePageAnimator;
    }

    @Override
    public void closeAllApps() {
        if (launcher() != null) {
            launcher().closeAllApps();
        }
    }

    @Override
    public void closeNavigationDrawer() {
        // Each open drawer is animated shut, and a closed one is left alone.
        NavigationDrawerAnimator left = getLeftDrawer();
        NavigationDrawerAnimator right = getRightDrawer();
        if (left != null && left.isOpen()) {
            left.animateDrawer(false, NavigationDrawerAnimator.AnimationState.Animate, false);
        }
        if (right != null && right.isOpen()) {
            right.animateDrawer(false, NavigationDrawerAnimator.AnimationState.Animate, false);
        }
    }

    @Override
    public boolean dismissPopups() {
        return false;
    }

    @Override
    public View getViewForItem(ItemInfo item) {
        // Finds a view whose tag is this very item object, searching containers in
        // getShortcutContainers order. Returns the first match, or null if there is none.
        for (ShortcutAndWidgetContainer container : getShortcutContainers()) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                if (view.getTag() == item) {
                    return view;
                }
            }
        }
        return null;
    }

    @Override
    public ViewGroup getContainerView(int screenIndex) {
        // The overlay has a single side page, so screenIndex is ignored there.
        return launcher() != null ? launcher().getCellLayout(-100L, screenIndex) : overlay().sidePage;
    }

    @Override
    public ArrayList<ShortcutAndWidgetContainer> getShortcutContainers() {
        // For the launcher, the order is each workspace page, then the hotseat, then the side page
        // layout. The overlay adds only its side page, and nothing when it has none.
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        ActionLauncher launcher = launcher();
        if (launcher != null) {
            for (int i = 0; i < launcher.workspace.getChildCount(); i++) {
                layouts.add((CellLayout) launcher.workspace.getChildAt(i));
            }
            layouts.add(launcher.hotseat);
            layouts.add(launcher.sidePageFragment.layout);
        } else if (overlay().sidePage != null) {
            layouts.add(overlay().sidePage);
        }
        ArrayList<ShortcutAndWidgetContainer> containers = new ArrayList<ShortcutAndWidgetContainer>();
        for (CellLayout layout : layouts) {
            // Each CellLayout must hold its ShortcutAndWidgetContainer as child 0, or this cast
            // fails.
            containers.add((ShortcutAndWidgetContainer) layout.getChildAt(0));
        }
        return containers;
    }

    @Override
    public Rect getWorkspaceRect() {
        View view = launcher() != null ? launcher().workspace : overlay().sidePage;
        if (view == null) {
            return null;
        }
        // The host view's bounds, converted into drag layer coordinates. Returns null when the
        // overlay has no side page.
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        dragLayer.offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    @Override
    public void onDetached() {
        closeOverlays();
    }

    @Override
    public SharedPreferences getPreferences() {
        return LauncherPreferences.getInstance().preferences;
    }

    @Override
    public void onShutterRequested(ShutterIcon icon) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        // A new widget id is allocated for the picker. onWidgetResult deletes it if the pick is
        // cancelled.
        startWidgetActivity(icon, getWidgetHost().allocateAppWidgetId(), intent, REQUEST_PICK_SHUTTER);
    }

    @Override
    public void configureWidget(ShutterIcon icon, int refWidgetId) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
        // refWidgetId must already be bound to a provider that declares a configure activity. If
        // getAppWidgetInfo returned null here, the call would throw.
        intent.setComponent(getAppWidgetManager().getAppWidgetInfo(refWidgetId).configure);
        startWidgetActivity(icon, refWidgetId, intent, REQUEST_CONFIGURE_SHUTTER);
    }

    @Override
    public void placeWidgetFallback(ShutterIcon icon, int refWidgetId) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
        // Asks the platform to bind the id to the shutter's stored provider. The result comes back
        // through onWidgetResult as a bind request.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, icon.shutter.widgetInfo.provider);
        startWidgetActivity(icon, refWidgetId, intent, REQUEST_BIND_SHUTTER);
    }

    @Override
    public int getCellSpan(Constant.CellType cellType) {
        LauncherPreferences preferences = LauncherPreferences.getInstance();
        switch (cellType) {
            case Hotseat:
                return preferences.hotseatCellCount;
            case SidePage:
                return preferences.preferences.getInt("preference_quickpage_columns", 4);
            default:
                return preferences.cellCountX;
        }
    }
}
