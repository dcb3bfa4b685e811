/*
 * Runs the home-screen activity. onCreate inflates the launcher layout, fills the workspace with
 * CellLayout pages, wires drag and drop, the two drawers, the app and widget drawer and the widget
 * host, then starts the model loader. The loader's bind callbacks add icons, folders and widgets
 * to the layout named by each item's container and screen. Placing an app widget may pass through
 * the bind-permission screen and the widget's configure screen, and the item waits in
 * pendingSidePageWidget across those activity results. onStart and onStop attach the event bus and
 * helper, and onResume reapplies padding preferences and refreshes the drawer.
 */
package com.cyvevio.actionlauncher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Advanceable;
import android.widget.TabHost;

import com.android.launcher2.CellLayout;
import com.android.launcher2.DragLayer;
import com.android.launcher2.FolderIcon;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherModel;
import com.android.launcher2.PagedView;
import com.android.launcher2.ShortcutAndWidgetContainer;
import com.android.launcher2.Workspace;
import com.cyvevio.actionlauncher.NavigationDrawerAnimator.AnimationState;
import com.cyvevio.actionlauncher.pro.R;
import com.woozzu.widget.IndexableView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.ActionLauncherFinishedEvent;
import unnamed.AppInfo;
import unnamed.DragController;
import unnamed.DragObject;
import unnamed.EventBus;
import unnamed.FolderInfo;
import unnamed.IconEntry;
import unnamed.InternalWidgetItemInfo;
import unnamed.ItemInfo;
import unnamed.LauncherCallbacks;
import unnamed.LauncherHelperBase;
import unnamed.LauncherHelperProvider;
import unnamed.OpenFromAppDrawerEvent;
import unnamed.QuickDrawerFragment;
import unnamed.Subscribe;
import unnamed.ViewHost;
import unnamed.WidgetHost;
import unnamed.WidgetItemInfo;
import unnamed.AppWidgetItemInfo;
import unnamed.WidgetPermissionHelper;
import unnamed.WidgetViewFactory;

/**
 * Also acts as a drag listener: show hides the app drawer when a drag begins while it is open, and
 * hide brings it back.
 */
public class ActionLauncher extends Launcher implements LauncherModel.Callbacks, LauncherHelperProvider,
        LauncherCallbacks.LauncherCallbacksListener, DragController.DragListener {

    /**
     * These two request codes let onActivityResult tell the bind and configure results apart from
     * the requests it passes to the helper.
     */
    private static final int REQUEST_BIND_SIDEPAGE_WIDGET = 14;
    private static final int REQUEST_CONFIGURE_WIDGET = 15;

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
     * newer instance created before the old one is destroyed keeps its reference.
     */
    public static ActionLauncher instance;

    public final LauncherHelperBase launcherHelper = new LauncherHelperBase(this, this, "ActionLauncher");

    public AppWidgetManager appWidgetManager;
    public boolean awaitingWidgetConfig;
    /**
     * When set, onResume calls startListening on the widget host again and clears the flag.
     */
    public boolean needsListenerRestart;
    public AppWidgetProviderInfo pendingWidgetInfo;
    public final PendingWidgets pendingIconPack = new PendingWidgets();
    public final SidePageHolder sidePageFragment = new SidePageHolder();

    public NavigationDrawerAnimator quickDrawerAnimator;
    public NavigationDrawerAnimator sidePageAnimator;
    private QuickDrawerFragment quickDrawerFragment;

    private View appsCustomizePane;
    private AppsCustomizeGridView appsGrid;
    private AppsCustomizeGridView widgetsGrid;
    private LauncherModel model;
    /**
     * The app widget waiting on a bind or configure result. onActivityResult acts on those results
     * only while this is non-null, and it clears the field before acting.
     */
    private AppWidgetItemInfo pendingSidePageWidget;

    public static class SidePageHolder {
        public CellLayout layout;
    }

    public final class PendingWidgets {
        /**
         * Removes the view from any current parent before adding it, because a view can have only
         * one parent and adding it elsewhere would otherwise throw.
         */
        public void queueWidget(View view, long container, int screen, int cellX, int cellY, int spanX, int spanY, boolean insert) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            workspace.addInScreen(view, container, screen, cellX, cellY, spanX, spanY, insert);
        }
    }

    /**
     * One class serves both drawers, and quickDrawer selects the behaviour. The quick drawer's
     * fragment is created on first open or drag. The side page gets its default pages on opening
     * only when the model is not loading the workspace and the first child of the side page's
     * layout has no children.
     */
    private final class DrawerListener implements NavigationDrawerAnimator.DrawerCallbacks {
        private final boolean quickDrawer;

        DrawerListener(boolean quickDrawer) {
            this.quickDrawer = quickDrawer;
        }

        @Override public boolean canOpen() { return true; }
        @Override public void onDrawerClosed() { }
        @Override public void onOpening() {
            if (quickDrawer) {
                showQuickDrawer();
            } else if (!model.isLoadingWorkspace()
                    && ((ViewGroup) sidePageFragment.layout.getChildAt(0)).getChildCount() == 0) {
                SidePage.addQuickPages(ActionLauncher.this);
            }
        }
        @Override public void onClosing() { }
        @Override public void onDragStart() { }
        @Override public void onDragMove() {
            if (quickDrawer) {
                showQuickDrawer();
            }
        }
        @Override public void onOffsetChanged(float offset, float dx) { }
        /**
         * The quick drawer fragment's state is locked while the drawer is being dragged and
         * unlocked when dragging stops.
         */
        @Override public void setDragging(boolean dragging) {
            if (quickDrawer && quickDrawerFragment != null) {
                quickDrawerFragment.state.locked = dragging;
            }
        }
        @Override public LauncherHelper.Tweak getTweakState() { return LauncherHelper.getTweak(launcherHelper); }
        @Override public void onDrawerSettled() { }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        LauncherPreferences preferences = LauncherPreferences.getInstance();
        // Values are read before setContentView, so any view built during inflation that reads
        // LauncherPreferences sees them.
        preferences.readResourceValues();

        setContentView(R.layout.launcher);
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        workspace = (Workspace) findViewById(R.id.workspace);
        hotseat = (CellLayout) findViewById(R.id.hotseat);
        // The side page view is kept in a CellLayout field so getCellLayout can return it.
        sidePageFragment.layout = (SidePage) findViewById(R.id.sidepage_celllayout);
        appsCustomizePane = findViewById(R.id.apps_customize_pane);

        appWidgetManager = AppWidgetManager.getInstance(this);
        dragController = new DragController(this);
        // Registering as a listener lets the drag controller call show and hide below.
        dragController.dragListeners.add(this);
        // The helper is given a Handler created here on the main thread and the drag layer before
        // dragLayer.setup receives it.
        launcherHelper.initialize(new Handler(), dragLayer);
        dragLayer.setup(this, launcherHelper, dragController);

        // The page count is stored as a string preference, defaults to 5, and is parsed with
        // parseInt.
        int pageCount = Integer.parseInt(preferences.preferences.getString("preference_workspace_pages", "5"));
        for (int i = 0; i < pageCount; i++) {
            workspace.addView(new CellLayout(this));
        }
        // The default page is snapped to only after the pages exist, so the index refers to a real
        // child.
        workspace.snapToPage(preferences.getWorkspaceDefaultPage());
        workspace.setOnTouchListener(launcherHelper.touchHandler);
        // Adds the workspace as a drop target, so its acceptDrop and onDrop run for drags.
        dragController.dropTargets.add(workspace);
        // The dock is one row of hotseatCellCount cells. It is still built when the dock
        // preference is off and is only hidden.
        hotseat.setGridSize(preferences.hotseatCellCount, 1);
        if (!preferences.preferences.getBoolean("preference_dock_enabled", true)) {
            hotseat.setVisibility(View.GONE);
        }
        ((QuickPageDropTargetBar) findViewById(R.id.drop_target_bar)).setup(this, dragController);

        // The host starts listening before the loader starts, because bindAppWidget creates its
        // views through appWidgetHost.
        appWidgetHost = new WidgetHost(this);
        appWidgetHost.callback = ((LauncherHelper) launcherHelper).widgetHostCallback;
        appWidgetHost.startListening();

        setupAppsCustomize(preferences);
        setupDrawers(preferences);

        // The model is fetched from the application with this activity passed in. Its bind calls
        // then arrive at bindItems, bindAppWidget and bindInternalWidget.
        model = ((ActionLauncherApplication) getApplication()).getLauncherModel(this);
        model.startLoader(true, -1, -1);
    }

    private void setupAppsCustomize(LauncherPreferences preferences) {
        final PagedView content = (PagedView) findViewById(R.id.apps_customize_content);
        appsGrid = (AppsCustomizeGridView) findViewById(R.id.apps_customize_apps);
        appsGrid.setup(this, dragController);
        appsGrid.setContentType(AppsCustomizeGridView.ContentType.Applications);
        widgetsGrid = (AppsCustomizeGridView) findViewById(R.id.apps_customize_widgets);
        widgetsGrid.setup(this, dragController);
        widgetsGrid.setContentType(AppsCustomizeGridView.ContentType.Widgets);
        loadWidgets();

        View index = findViewById(R.id.apps_customize_index);
        // The section index is attached only when the preference is exactly "on", which is the
        // default. Any other value hides the index view.
        if ("on".equals(preferences.preferences.getString("preference_show_section_index", "on"))) {
            appsGrid.setOnDrawInterface(new AppsCustomizeGridView.DrawHolder(new ViewHost(appsGrid, (IndexableView) index)));
        } else {
            index.setVisibility(View.GONE);
        }

        TabHost tabHost = (TabHost) findViewById(R.id.apps_customize_tabhost);
        tabHost.setup();
        // Both tabs return the same PagedView, and a tab change only snaps that pager: page 0 for
        // apps and page 1 for widgets.
        TabHost.TabContentFactory factory = new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return content;
            }
        };
        tabHost.addTab(tabHost.newTabSpec("apps").setIndicator(getString(R.string.drawer_tab_apps)).setContent(factory));
        tabHost.addTab(tabHost.newTabSpec("widgets").setIndicator(getString(R.string.drawer_tab_widgets)).setContent(factory));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                content.snapToPage("apps".equals(tabId) ? 0 : 1);
            }
        });
    }

    /**
     * The quick drawer on the left is always built. The side page on the right is built only when
     * its preference is on, so sidePageAnimator can stay null and every caller checks it.
     */
    private void setupDrawers(LauncherPreferences preferences) {
        quickDrawerAnimator = new NavigationDrawerAnimator(this, Constant.Side.Left, findViewById(R.id.quickdrawer_outerframe),
                findViewById(R.id.quickdrawer_other_edge), findViewById(R.id.quickdrawer_frame),
                getResources().getDimensionPixelSize(R.dimen.sliding_menu_width),
                getResources().getInteger(R.integer.quickdrawer_max_anim_time),
                new DrawerListener(true));

        View sidePageFrame = findViewById(R.id.sidepage_frame);
        if (!preferences.preferences.getBoolean("preference_quickpage_enabled", true)) {
            sidePageFrame.setVisibility(View.GONE);
        } else {
            findViewById(R.id.quickpage_container).setBackgroundDrawable(preferences.getNavigationDrawerBackgroundDrawable(getResources()));
            sidePageFrame.getLayoutParams().width = preferences.sidePageWidth;
            sidePageAnimator = new NavigationDrawerAnimator(this, Constant.Side.Right, findViewById(R.id.sidepage_outerframe),
                    findViewById(R.id.sidepage_other_edge), sidePageFrame,
                    preferences.sidePageWidth,
                    getResources().getInteger(R.integer.side_page_max_anim_time),
                    new DrawerListener(false));
            // The two animators point at each other through linkedAnimator. Both are then set,
            // without animation, to the state closeSidePage uses.
            sidePageAnimator.linkedAnimator = quickDrawerAnimator;
            sidePageAnimator.animateDrawer(false, AnimationState.Snap, false);
        }
        // When the side page is disabled, this links the quick drawer to null.
        quickDrawerAnimator.linkedAnimator = sidePageAnimator;
        quickDrawerAnimator.animateDrawer(false, AnimationState.Snap, false);
    }

    private void showQuickDrawer() {
        // Return early while a fragment exists, so repeated onOpening and onDragMove calls don't
        // add more fragments.
        if (quickDrawerFragment != null) {
            return;
        }
        quickDrawerFragment = QuickDrawerFragment.newInstance(true);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.quickdrawer_frame, quickDrawerFragment, "QuickDrawerFragmentLauncher");
        ft.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Event bus registration and the helper attachment last from onStart to onStop, so
        // onOpenFromAppDrawerEvent is delivered only while the activity is started.
        EventBus.getDefault().register(this);
        ActionLauncherApplication.attachHelper(launcherHelper);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((ActionLauncherApplication) getApplication()).getLauncherModel(this);
        if (needsListenerRestart) {
            appWidgetHost.startListening();
            needsListenerRestart = false;
        }
        LauncherPreferences preferences = LauncherPreferences.getInstance();
        // Padding is reapplied on every resume, so changed preference values take effect. Pages
        // get only top padding and the dock only bottom padding, both defaulting to 0.
        for (int i = 0; i < workspace.getChildCount(); i++) {
            workspace.getChildAt(i).setPadding(0, preferences.preferences.getInt("preference_screen_padding_workspace", 0), 0, 0);
        }
        hotseat.setPadding(0, 0, 0, preferences.preferences.getInt("preference_screen_padding_dock", 0));
        unlockScreenOrientation(true);
        refreshAppDrawer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        launcherHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        ActionLauncherApplication.detachHelper(launcherHelper);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appWidgetHost.stopListening();
        // Only the current instance clears the static reference, and the finished event is posted
        // after that.
        if (instance == this) {
            instance = null;
        }
        EventBus.getDefault().post(new ActionLauncherFinishedEvent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only MAIN intents act. Overlays are closed, then an open drawer is closed, or a closed
        // drawer is opened when the toggle preference is on, which is the default.
        if (!Intent.ACTION_MAIN.equals(intent.getAction())) {
            return;
        }
        launcherHelper.closeOverlays();
        if (isAllAppsVisible()) {
            closeAllApps();
        } else if (LauncherPreferences.getInstance().preferences.getBoolean("preference_home_button_app_drawer_toggle", true)) {
            showAllApps();
        }
    }

    @Override
    public void onBackPressed() {
        launcherHelper.handleBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Bind and configure results are taken here only while a widget is pending. A successful
        // bind goes on to configureOrAddWidget, which may start the configure screen and set a new
        // pending widget. A successful configure adds and saves the widget. Any other result
        // deletes the widget id that placeWidget allocated. All other requests go to the helper.
        if ((requestCode == REQUEST_BIND_SIDEPAGE_WIDGET || requestCode == REQUEST_CONFIGURE_WIDGET)
                && pendingSidePageWidget != null) {
            AppWidgetItemInfo widget = pendingSidePageWidget;
            pendingSidePageWidget = null;
            pendingWidgetInfo = null;
            awaitingWidgetConfig = false;
            if (resultCode == RESULT_OK && requestCode == REQUEST_BIND_SIDEPAGE_WIDGET) {
                configureOrAddWidget(widget);
            } else if (resultCode == RESULT_OK) {
                addWidget(widget, true);
            } else {
                appWidgetHost.deleteAppWidgetId(widget.appWidgetId);
            }
            return;
        }
        launcherHelper.onWidgetResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onOpenFromAppDrawerEvent(OpenFromAppDrawerEvent event) {
        launcherHelper.startActivityFromDrawer(event.intent, event.appInfo.componentName, event.appInfo, null);
        ActionLauncherApplication.logDrawerLaunch();
    }

    public boolean isAllAppsVisible() {
        // Visibility is read from the pane rather than from state, since prepareForDrag hides the
        // pane without changing state.
        return appsCustomizePane.getVisibility() == View.VISIBLE;
    }

    public void showAllApps() {
        // showAllApps and closeAllApps change state and pane visibility together.
        state = State.APPS_CUSTOMIZE;
        appsCustomizePane.setVisibility(View.VISIBLE);
    }

    public void closeAllApps() {
        state = State.WORKSPACE;
        appsCustomizePane.setVisibility(View.GONE);
    }

    private void loadWidgets() {
        // Replaces the list with the providers installed now. hasWidgets is false when none are
        // installed.
        widgetsGrid.widgets.clear();
        widgetsGrid.widgets.addAll(appWidgetManager.getInstalledProviders());
        widgetsGrid.hasWidgets = !widgetsGrid.widgets.isEmpty();
    }

    public void refreshAppDrawer() {
        loadWidgets();
        widgetsGrid.invalidateViews();
        widgetsGrid.requestLayout();
        appsGrid.setApps(((ActionLauncherApplication) getApplication()).getShownApps());
        if (quickDrawerFragment != null) {
            quickDrawerFragment.refreshPages();
        }
    }

    @Override
    public void prepareForDrag() {
        super.prepareForDrag();
        appsCustomizePane.setVisibility(View.GONE);
    }

    @Override
    public void show(DragObject source, Object info) {
        // A drag that starts while state is APPS_CUSTOMIZE hides the drawer. hide reopens it
        // because state still says APPS_CUSTOMIZE, or returns from the spring-loaded state to
        // WORKSPACE.
        if (state == State.APPS_CUSTOMIZE) {
            prepareForDrag();
        }
    }

    @Override
    public void hide() {
        if (state == State.APPS_CUSTOMIZE) {
            showAllApps();
        } else if (state == State.APPS_CUSTOMIZE_SPRING_LOADED) {
            state = State.WORKSPACE;
        }
    }

    @Override
    public CellLayout getCellLayout(long container, int screen) {
        // Container -102 maps to the side page layout whatever the screen, and every other
        // container uses the base lookup.
        return container == -102L ? sidePageFragment.layout : super.getCellLayout(container, screen);
    }

    /**
     * Adds the view at the item's own container, screen, cell and span, appended rather than
     * inserted.
     */
    private boolean addToCellLayout(View child, ItemInfo info) {
        return workspace.addInScreen(child, info.container, info.screen, info.cellX, info.cellY, info.spanX, info.spanY, false);
    }

    public boolean placeWidget(WidgetItemInfo info, long container, int screen, int[] position, int[] spans, boolean insert) {
        // Quick-page widgets are saved and bound at once. For app widgets the method returns true
        // only when the view was added during this call; false also means the work continues in
        // onActivityResult.
        if (info.quickPage != null) {
            InternalWidgetItemInfo quickPage = new InternalWidgetItemInfo();
            quickPage.type = info.quickPage.id;
            quickPage.spanX = spans[0];
            quickPage.spanY = spans[1];
            LauncherModel.addOrMoveItemInDatabase(this, quickPage, container, screen, position[0], position[1], false);
            return bindQuickPage(quickPage);
        }
        AppWidgetItemInfo widget = new AppWidgetItemInfo();
        widget.itemType = 4;
        widget.container = container;
        widget.screen = screen;
        widget.cellX = position[0];
        widget.cellY = position[1];
        widget.spanX = spans[0];
        widget.spanY = spans[1];
        // Each placement allocates a new id, which onActivityResult deletes if the bind or
        // configure result is not OK.
        widget.appWidgetId = appWidgetHost.allocateAppWidgetId();
        // When the bind is refused, the provider info is looked up by package and class and the
        // bind-permission screen is started.
        if (!WidgetPermissionHelper.bindWidget(appWidgetManager, widget.appWidgetId, info.componentName)) {
            pendingWidgetInfo = LauncherModel.findProvider(appWidgetManager.getInstalledProviders(),
                    info.componentName.getPackageName(), info.componentName.getClassName());
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.componentName);
            startWidgetActivity(widget, intent, REQUEST_BIND_SIDEPAGE_WIDGET);
            return false;
        }
        return configureOrAddWidget(widget);
    }

    private boolean configureOrAddWidget(AppWidgetItemInfo widget) {
        AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(widget.appWidgetId);
        // Without provider info or a configure activity, the widget is added and saved at once.
        // Otherwise the configure screen is launched and the add waits for its result.
        if (info == null || info.configure == null) {
            return addWidget(widget, true);
        }
        startWidgetActivity(widget, new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(info.configure),
                REQUEST_CONFIGURE_WIDGET);
        return false;
    }

    private void startWidgetActivity(AppWidgetItemInfo widget, Intent intent, int requestCode) {
        // The pending widget is stored before launching so onActivityResult can find it. The id
        // extra tells the screen which widget to bind or configure.
        pendingSidePageWidget = widget;
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget.appWidgetId);
        launcherHelper.startActivityForResult(intent, requestCode);
    }

    private boolean addWidget(AppWidgetItemInfo widget, boolean save) {
        AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(widget.appWidgetId);
        // Returns false without adding anything when the manager has no info for the id.
        if (info == null) {
            return false;
        }
        widget.hostView = appWidgetHost.createView(this, widget.appWidgetId, info);
        // The tag lets later code get the item back from the host view.
        widget.hostView.setTag(widget);
        restoreWidget(widget.hostView, info);
        addToCellLayout(widget.hostView, widget);
        // save is false when called from bindAppWidget and true after a widget is placed or
        // configured.
        if (save) {
            LauncherModel.addOrMoveItemInDatabase(this, widget, widget.container, widget.screen, widget.cellX, widget.cellY, false);
        }
        return true;
    }

    public void restoreWidget(AppWidgetHostView hostView, AppWidgetProviderInfo info) {
        // On API 16 and up, an auto-advance view that implements Advanceable is told the host will
        // advance it, then advanced once.
        if (info != null && info.autoAdvanceViewId != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View autoAdvanceView = hostView.findViewById(info.autoAdvanceViewId);
            if (autoAdvanceView instanceof Advanceable) {
                ((Advanceable) autoAdvanceView).fyiWillBeAdvancedByHostKThx();
                ((Advanceable) autoAdvanceView).advance();
            }
        }
    }

    public void closeSidePage(boolean animate) {
        if (sidePageAnimator != null) {
            sidePageAnimator.animateDrawer(false, animate ? AnimationState.Animate : AnimationState.Snap, false);
        }
    }

    @Override
    public LauncherHelper getLauncherHelper() {
        return launcherHelper;
    }

    @Override
    public boolean interceptDrawerTouch(MotionEvent event) {
        // The quick drawer gets the first chance. The side page is asked only when the quick
        // drawer declines and the side page exists.
        if (quickDrawerAnimator.onInterceptTouch(event)) {
            return true;
        }
        return sidePageAnimator != null && sidePageAnimator.onInterceptTouch(event);
    }

    @Override
    public boolean handleDrawerTouch(MotionEvent event) {
        if (quickDrawerAnimator.onTouchEvent(event)) {
            return true;
        }
        return sidePageAnimator != null && sidePageAnimator.onTouchEvent(event);
    }

    @Override
    public void onPageReady() {
    }

    @Override
    public void onPageScrollFinished() {
    }

    @Override
    public void bindAppWidget(AppWidgetItemInfo widget) {
        // Widgets coming from the loader are added without being saved again.
        addWidget(widget, false);
    }

    @Override
    public void bindFolders(HashMap<Long, FolderInfo> folders) {
    }

    @Override
    public void bindInternalWidget(InternalWidgetItemInfo widget) {
        bindQuickPage(widget);
    }

    private boolean bindQuickPage(InternalWidgetItemInfo widget) {
        // The view is built by WidgetViewFactory, tagged with its item and added at the item's
        // saved position. The method returns whether the add succeeded.
        widget.view = WidgetViewFactory.create(this, getLayoutInflater(), widget);
        widget.view.setTag(widget);
        return addToCellLayout(widget.view, widget);
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items, int start, int end) {
        // Binds items from start inclusive to end exclusive. An item is skipped when its layout
        // can't be found or when its itemType is not 0, 1, 21 or 2.
        for (int i = start; i < end; i++) {
            ItemInfo item = items.get(i);
            CellLayout layout = getCellLayout(item.container, item.screen);
            if (layout == null) {
                continue;
            }
            View view = null;
            // Types 0, 1 and 21 are built as icon entries and type 2 as a folder icon. The casts
            // require items of those types to be IconEntry and FolderInfo.
            switch (item.itemType) {
                case 0:
                case 1:
                case 21:
                    view = launcherHelper.createView(layout, (IconEntry) item, item.container);
                    break;
                case 2:
                    view = FolderIcon.create(launcherHelper, layout, (FolderInfo) item,
                            ((ActionLauncherApplication) getApplication()).iconCache);
                    break;
            }
            if (view != null) {
                addToCellLayout(view, item);
            }
        }
    }

    @Override
    public void bindWidgetsRestored(ArrayList<Object> cachedWidgets) {
    }

    @Override
    public int getCurrentPage() {
        return workspace.getCurrentPage();
    }

    @Override
    public boolean isLoading() {
        return model.isLoadingWorkspace();
    }

    @Override
    public boolean isWorkspaceLoading() {
        return model.isLoadingWorkspace();
    }

    @Override
    public void onAppsAdded(ArrayList<AppInfo> apps) {
        launcherHelper.onBindAppsAdded(apps);
    }

    @Override
    public void onAppsRemoved(ArrayList<AppInfo> apps) {
        launcherHelper.onAppsRemoved(apps);
    }

    @Override
    public void onAppsUpdated(ArrayList<AppInfo> apps) {
        launcherHelper.onBindAppsUpdated(apps);
    }

    @Override
    public void onPackagesUpdated(ArrayList<String> packages, ArrayList<AppInfo> removedApps, boolean isReplacing) {
        // Runs only when packages are removed rather than replaced. Each container is scanned from
        // its last child down, so removing a view doesn't shift the children still to be visited.
        if (!isReplacing) {
            for (ShortcutAndWidgetContainer container : launcherHelper.getShortcutContainers()) {
                for (int i = container.getChildCount() - 1; i >= 0; i--) {
                    View view = container.getChildAt(i);
                    // A shortcut into a removed package is deleted from the database by
                    // deleteIfRemoved, and its view is removed here.
                    if (view.getTag() instanceof IconEntry && deleteIfRemoved((IconEntry) view.getTag(), packages)) {
                        ((CellLayout) container.getParent()).removeView(view);
                    } else if (view instanceof FolderIcon) {
                        FolderInfo folder = (FolderInfo) view.getTag();
                        int count = folder.contents.size();
                        // Walks backwards for the same reason, so removing entry j doesn't shift
                        // entries not yet checked.
                        for (int j = count - 1; j >= 0; j--) {
                            if (deleteIfRemoved(folder.contents.get(j), packages)) {
                                folder.contents.remove(j);
                            }
                        }
                        // A folder that lost any entry is removed and rebuilt through bindItems at
                        // its saved container and screen. Example: a folder with 3 entries that
                        // loses 1 ends with 2 and gets a new icon.
                        if (folder.contents.size() < count) {
                            ((CellLayout) container.getParent()).removeView(view);
                            bindItems(new ArrayList<ItemInfo>(Collections.singletonList(folder)), 0, 1);
                        }
                    }
                }
            }
        }
        // The helper is told about the removed packages in every case, including replacements.
        launcherHelper.onBindAppsRemoved(packages);
    }

    private boolean deleteIfRemoved(IconEntry entry, ArrayList<String> packages) {
        // Entries whose intent has no component are never deleted. Matching entries are removed
        // from the database here, and the caller removes the view.
        if (entry.intent.getComponent() == null || !packages.contains(entry.intent.getComponent().getPackageName())) {
            return false;
        }
        LauncherModel.deleteItemFromDatabase(this, entry);
        return true;
    }

    @Override
    public void onProgress(int progressPercent) {
    }
}
