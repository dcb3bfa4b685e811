/*
 * Shows the quick drawer and side page as slide-in panels in a transparent activity, and fills the
 * side page with items from the launcher model. onCreate builds up to two NavigationDrawerAnimator
 * panels according to the preferences, links them to each other, restores their open state, and
 * records in pendingSide which panel to open from the "side" intent extra. The left panel's
 * fragment is added at once; the right panel opens in onPageReady. The model's loader calls
 * bindItems, bindAppWidget and bindInternalWidget, which keep only items of container -102 and
 * place them on sidePage through addViewToCellLayout. onResume clears and reloads the side page,
 * and onStop queues its unmarked widgets on ActionLauncher's pendingIconPack, guarded by
 * widgetsRestored.
 */
package com.cyvevio.actionlauncher;

import android.app.ActionBar;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Advanceable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.launcher2.CellLayout;
import com.android.launcher2.DragLayer;
import com.android.launcher2.Folder;
import com.android.launcher2.FolderIcon;
import com.android.launcher2.LauncherAppWidgetHostView;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.LauncherModel;
import com.android.launcher2.ShortcutAndWidgetContainer;
import com.cyvevio.actionlauncher.Constant.Side;
import com.cyvevio.actionlauncher.NavigationDrawerAnimator.AnimationState;
import com.cyvevio.actionlauncher.pro.R;
import com.cyvevio.internalwidget.InternalWidgetHostView;
import com.cyvevio.overlay.LauncherOverlayService;

import java.util.ArrayList;
import java.util.HashMap;

import android.support.v4.app.FragmentTransaction;
import unnamed.WidgetViewFactory;
import unnamed.IconEntry;
import unnamed.LauncherCallbacks;
import unnamed.LauncherHelperBase;
import unnamed.WidgetHost;
import unnamed.SidePageTouchListener;
import unnamed.WorkspaceLongClickListener;
import unnamed.QuickDrawerListener;
import unnamed.AllAppsConfiguredEvent;
import unnamed.SidePageListener;
import unnamed.LicenseChecker;
import unnamed.DelayedHandler;
import unnamed.FolderInfo;
import unnamed.OpenFromAppDrawerEvent;
import unnamed.AllAppsSideResetTask;
import unnamed.QuickDrawerFragment;
import unnamed.AppInfo;
import unnamed.EventBus;
import unnamed.ResourceInitializer;
import unnamed.HelperPostTask;
import unnamed.LauncherHelperProvider;
import unnamed.AppWidgetItemInfo;
import unnamed.ShutterInfo;
import unnamed.IconCache;
import unnamed.ItemInfo;
import unnamed.WidgetPermissionHelper;
import unnamed.Subscribe;
import unnamed.Logger;
import unnamed.InternalWidgetItemInfo;

public class OverlayActivity extends FragmentActivity implements LauncherCallbacks.LauncherCallbacksListener,
        LauncherHelperProvider, LauncherModel.Callbacks {
    /**
     * Taken from ActionLauncher.instance in onCreate and may be null, so every use checks it
     * first.
     */
    private ActionLauncher actionLauncher;
    /**
     * Set once showQuickDrawer has added or reset the fragment, so later calls return at once.
     */
    private boolean quickDrawerInflated = false;
    /**
     * Read from the saved state in onCreate; when true the quick drawer snaps open and no
     * pendingSide is chosen.
     */
    private boolean quickDrawerOpenOnRestore = false;
    public boolean isLauncherActive = false;
    public QuickDrawerFragment quickDrawerFragment;
    public NavigationDrawerAnimator quickDrawerAnimator;

    private boolean sidePageInflated = false;
    private boolean sidePageOpenOnRestore = false;
    public SidePage sidePage;
    public NavigationDrawerAnimator sidePageAnimator;

    /**
     * True after onStop has run its widget pass for the current load; onResume clears it when it
     * starts a reload, so the pass runs at most once per load.
     */
    private boolean widgetsRestored = false;
    public boolean isLauncherPaused = false;

    public AppWidgetManager appWidgetManager;
    public WidgetHost appWidgetHost;
    /**
     * True only when initWidgetHost had to create its own WidgetHost instead of using
     * ActionLauncher's; onDestroy stops listening only then, and bindAppWidget then always creates
     * fresh host views.
     */
    private boolean widgetHostCreated;

    private LauncherModel launcherModel;
    private LayoutInflater layoutInflater;
    public SharedPreferences preferences;

    public Rect touchBounds = null;

    private boolean registeredWithEventBus = false;
    /**
     * Which panel still has to open: Left is cleared when the all-apps list is configured, Right
     * in onPageReady, and None means nothing is pending.
     */
    private Side pendingSide = Side.None;

    public static NavigationDrawerAnimator getQuickDrawerAnimator(OverlayActivity activity) {
        return activity.quickDrawerAnimator;
    }

    public static DelayedHandler getHandler(OverlayActivity activity) {
        return activity.handler;
    }

    public ArrayList<ShortcutAndWidgetContainer> shortcutContainers =
            new ArrayList<ShortcutAndWidgetContainer>();
    /**
     * Attached to the application in onStart and detached in onStop; the drag layer, the back key
     * and app launches from the drawer all go through it.
     */
    public LauncherHelperBase launcherHelper = new LauncherHelperBase(this, this, "OverlayActivity");
    /**
     * One listener is shared by every view that addViewToCellLayout places on the side page.
     */
    private WorkspaceLongClickListener longClickListener = new WorkspaceLongClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ResourceInitializer.initialize(this.getApplicationContext());

        // Reflective check; the activity closes when it returns false
        boolean licensed;
        try {
            licensed = (Boolean) LicenseChecker.load("\u1d3f").getMethod("\u02ca").invoke(null);
        } catch (Throwable e) {
            // The cause of the failed reflective call is rethrown as is through sneakyThrow.
            throw sneakyThrow(e.getCause());
        }
        if ( !licensed ) {
            finish();
            return;
        }

        layoutInflater = getLayoutInflater();

        preferences = getSharedPreferences(Constant.getPreferencesName(), Context.MODE_PRIVATE );

        // Unregistered in onStop and registered again in onRestart. The flag keeps unregister from
        // running when this registration never happened.
        EventBus.getDefault().register(this);
        registeredWithEventBus = true;

        // requestWindowFeature has to run before setContentView, which the order of these steps
        // keeps.
        this.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setTheme(R.style.ThemeTransparentActionBar);

        LauncherPreferences.getInstance().readResourceValues();

        // Hide the action bar
        ActionBar actionBar = getActionBar();
        actionBar.hide();

        // With no saved state both flags stay false, so both panels start closed.
        if( savedInstanceState != null )
        {
            quickDrawerOpenOnRestore = savedInstanceState.getBoolean( "OverlayActivity.quick_drawer_open", false );
            sidePageOpenOnRestore = savedInstanceState.getBoolean( "OverlayActivity.side_page_open", false );
        }

        actionLauncher = ActionLauncher.instance;

        setContentView(getLayoutInflater().inflate(R.layout.overlay, null));
        DragLayer dragLayer = (DragLayer)this.findViewById(R.id.drag_layer);
        // The handler passed here is already assigned, because field initializers run before
        // onCreate even though the field is declared further down.
        dragLayer.setup(null, launcherHelper, null);
        launcherHelper.initialize(handler, dragLayer);

        // The quick drawer animator exists only when the one-swipe quick list preference is on
        // (default true); otherwise quickDrawerAnimator stays null and every later use checks for
        // that.
        if(LauncherPreferences.getInstance().preferences.getBoolean("preference_one_swipe_quick_list", true)) {
            quickDrawerAnimator = new NavigationDrawerAnimator(this, Side.Left, findViewById(R.id.quickdrawer_outerframe),
                    findViewById(R.id.quickdrawer_other_edge), findViewById(R.id.quickdrawer_frame),
                    getResources().getDimensionPixelSize(R.dimen.sliding_menu_width),
                    getResources().getInteger(R.integer.quickdrawer_max_anim_time),
                    new QuickDrawerListener(this));
        }

        View sidePageFrame = findViewById(R.id.sidepage_frame);
        // With the quick page off the frame is hidden and sidePageAnimator stays null.
        if(!LauncherPreferences.getInstance().isOneSwipeQuickPageEnabled()) {
            sidePageFrame.setVisibility(View.GONE);
        } else {
            findViewById(R.id.quickpage_container).setBackgroundDrawable(LauncherPreferences.getInstance().getNavigationDrawerBackgroundDrawable(getResources()));
            // The same preference width is written into the frame's layout params and given to the
            // animator, so the frame and its travel distance agree.
            int sidePageWidth = LauncherPreferences.getInstance().sidePageWidth;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)sidePageFrame.getLayoutParams();
            layoutParams.width = sidePageWidth;
            sidePageAnimator = new NavigationDrawerAnimator(this, Side.Right, findViewById(R.id.sidepage_outerframe),
                    findViewById(R.id.sidepage_other_edge), sidePageFrame,
                    sidePageWidth,
                    getResources().getInteger(R.integer.side_page_max_anim_time ),
                    new SidePageListener(this));
        }

        // Each animator is linked to the other, which may be null. Both first snap without
        // animation, the quick drawer to its restored state and the side page to closed, and the
        // side page then animates open if it was open before.
        if( quickDrawerAnimator != null )
        {
            quickDrawerAnimator.linkedAnimator = sidePageAnimator;
            quickDrawerAnimator.animateDrawer( quickDrawerOpenOnRestore, AnimationState.Snap, false );
        }
        if( sidePageAnimator != null )
        {
            sidePageAnimator.linkedAnimator = quickDrawerAnimator;
            sidePageAnimator.animateDrawer(false, AnimationState.Snap, false);
        }
        if( sidePageOpenOnRestore && sidePageAnimator != null )
            sidePageAnimator.animateDrawer(true, AnimationState.Animate, false);

        // The side page view is set up only when the quick page is on; otherwise sidePage stays
        // null and every bind method skips all items.
        if(LauncherPreferences.getInstance().isOneSwipeQuickPageEnabled())
            initSidePage();

        // Only a fresh open picks a side. The "side" extra "left" gives Left, and "right", any
        // other value or no extra gives Right. For example side="left" sets Left and adds the
        // quick drawer fragment now; Right waits for onPageReady.
        if(!quickDrawerOpenOnRestore && !sidePageOpenOnRestore) {
            pendingSide = Side.Right;
            Bundle extras = getIntent().getExtras();
            if(extras != null) {
                String side = extras.getString("side");
                if(side != null && side.equals("left")) {
                    pendingSide = Side.Left;
                } else if(side != null && side.equals("right")) {
                    pendingSide = Side.Right;
                }
            }
            if(pendingSide == Side.Left) {
                showQuickDrawer();
            }
        }

        // The loader runs after initSidePage, so sidePage and the widget host exist when items are
        // bound; onResume starts it again with the same arguments.
        launcherModel = ((ActionLauncherApplication) getApplication()).getLauncherModel(this);
        launcherModel.startLoader(true, -1, -102);

        launcherHelper.handler.postDelayed(new HelperPostTask(launcherHelper), 50);
    }

    private final DelayedHandler handler = new DelayedHandler(this);

    @Override
    public void onDestroy() {

        Logger.debug("Lifecycle", "OverlayActivity.onDestroy()");

        // Only a host this activity created is stopped; a host taken from ActionLauncher is left
        // listening.
        if (appWidgetHost != null) {
            if( widgetHostCreated ) {
                appWidgetHost.stopListening();
                appWidgetHost = null;
            }
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );

        // The keys match those read in onCreate; a missing animator writes nothing, which reads
        // back as false.
        if( quickDrawerAnimator != null )
            outState.putBoolean( "OverlayActivity.quick_drawer_open", quickDrawerAnimator.opened );
        if( sidePageAnimator != null )
            outState.putBoolean( "OverlayActivity.side_page_open", sidePageAnimator.opened );
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        launcherHelper.windowFocusState = hasFocus ? LauncherHelper.WindowFocusState.HAS_FOCUS_TRUE : LauncherHelper.WindowFocusState.HAS_FOCUS_FALSE;
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * A fragment already found under the tag is reset and refreshed instead of adding a second
     * copy; otherwise a new one is added to the quick drawer frame.
     */
    public final void showQuickDrawer() {

        if( quickDrawerInflated )
            return;

        quickDrawerFragment = (QuickDrawerFragment)getSupportFragmentManager().findFragmentByTag( "QuickDrawerFragmentOverlay" );
        if( quickDrawerFragment != null )
        {
            quickDrawerFragment.reset();
            quickDrawerFragment.refreshPages();
        }
        else
        {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            quickDrawerFragment = QuickDrawerFragment.newInstance( false );
            ft.add(R.id.quickdrawer_frame, quickDrawerFragment, "QuickDrawerFragmentOverlay");

            // commit() schedules the transaction to run later on the main thread rather than
            // before this method returns.
            ft.commit();
        }
        // mark quick drawer as inflated, so we don't try to inflate it again
        quickDrawerInflated = true;
    }

    /**
     * Runs at most once. The widget host is set up here because bindAppWidget needs
     * appWidgetManager and appWidgetHost before any widget is bound.
     */
    public final void initSidePage()
    {
        if( sidePageInflated )
            return;

        sidePage = (SidePage)findViewById(R.id.sidepage_celllayout);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)sidePage.getLayoutParams();
        // Only the top margin is changed, to 0; the left, right and bottom margins keep their
        // inflated values.
        layoutParams.setMargins( layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin );
        sidePage.setLayoutParams(layoutParams);

        initWidgetHost();

        sidePage.setOnTouchListener(new SidePageTouchListener(this));

        sidePageInflated = true;
    }

    /**
     * A null child is ignored. Folders are added with insert false and every other item with
     * insert true; the child id comes from the item's container and cell, with 1 passed as the
     * screen.
     */
    private void addViewToCellLayout(View child, ItemInfo info) {
        if (child == null) {
            return;
        }

        final boolean insert = !(info instanceof FolderInfo);
        CellLayout.LayoutParams lp;
        lp = new CellLayout.LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY);

        int childId = LauncherModel.getCellLayoutChildId(info.container,
                1, info.cellX, info.cellY);

        sidePage.addViewToCellLayout(child, 0, childId, lp, insert);

        child.setOnLongClickListener(longClickListener);
    }

    /**
     * ActionLauncher's host is used when it has one; otherwise, also when ActionLauncher is
     * present but has no host, a new host is created and starts listening here.
     */
    private void initWidgetHost() {
        LauncherApplication app = (LauncherApplication)getApplication();
        appWidgetManager = AppWidgetManager.getInstance(app);

        if( actionLauncher != null )
            appWidgetHost = actionLauncher.appWidgetHost;

        if( appWidgetHost == null )
        {
            appWidgetHost = new WidgetHost(app);
            appWidgetHost.startListening();
            widgetHostCreated = true;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        EventBus.getDefault().register(this);
        registeredWithEventBus = true;
    }

    @Override
    public void onStart() {
        Logger.debug("Lifecycle", "OverlayActivity.onStart()");

        super.onStart();
        // Paired with detachHelper in onStop.
        ActionLauncherApplication.attachHelper(launcherHelper);

        LauncherOverlayService.ensureRunning();

        handler.sendEmptyMessageDelayed(1, 50);
    }

    @Override
    public void onResume() {
        Logger.debug("Lifecycle", "OverlayActivity.onResume()");
        super.onResume();

        // Skips the reload while the workspace is already loading. Clearing widgetsRestored lets
        // onStop run its hand-back pass again after this load. The load binds every side page item
        // again, so the views of the last load are removed first.
        if(launcherModel != null && !launcherModel.isLoadingWorkspace()) {
            widgetsRestored = false;
            if (sidePage != null) {
                // Child 0 of the side page holds its items; its first item is removed until none
                // remain.
                ViewGroup items = (ViewGroup) sidePage.getChildAt(0);
                while (items.getChildCount() > 0)
                    sidePage.removeView(items.getChildAt(0));
            }
            launcherModel.startLoader(true, -1, -102);
        }
    }

    @Override
    public void onPause() {
        Logger.debug("Lifecycle", "OverlayActivity.onPause()");
        super.onPause();

        if( actionLauncher != null )
        {
            // ActionLauncher is asked to close its side page only when this activity's side page
            // animator reports open.
            if( sidePageAnimator != null ? sidePageAnimator.isOpen() : false  )
                actionLauncher.closeSidePage(false);
        }
    }

    @Override
    public void onStop() {
        Logger.debug("Lifecycle", "OverlayActivity.onStop()");

        super.onStop();
        ActionLauncherApplication.detachHelper(launcherHelper);

        LauncherModel model = ((LauncherApplication) getApplication()).model;
        model.flush();

        // The widget pass runs once per load, and only when there is a side page and an
        // ActionLauncher; its body runs only when ActionLauncher has a side page fragment.
        if(!widgetsRestored && sidePage != null && actionLauncher != null)
        {
            ActionLauncher launcherActivity = actionLauncher;

            if(launcherActivity.sidePageFragment != null) {
                launcherActivity.needsListenerRestart = true;

                ShortcutAndWidgetContainer current = null;
                if (sidePage.getChildCount() > 0) {
                    current = (ShortcutAndWidgetContainer) sidePage.getChildAt(0);
                }

                // Removing a child shifts the later ones down by one, so j is stepped back to look
                // at the same index again.
                for (int j = 0; j < current.getChildCount(); j++) {
                    View view = current.getChildAt(j);
                    if (view instanceof LauncherAppWidgetHostView) {
                        current.removeViewAt(j);
                        j--;
                        // Views created by bindAppWidget or bindInternalWidget are marked
                        // pendingRemoval and are only removed. An unmarked view is queued on
                        // pendingIconPack at its saved container, screen, cell and span, and an
                        // app widget is also passed to restoreWidget.
                        if (!((LauncherAppWidgetHostView)view).pendingRemoval) {
                            AppWidgetItemInfo item = (AppWidgetItemInfo) view.getTag();
                            AppWidgetProviderInfo info = launcherActivity.appWidgetManager.getAppWidgetInfo(item.appWidgetId);
                            if (launcherActivity.pendingIconPack != null) {
                                launcherActivity.pendingIconPack.queueWidget(item.hostView, item.container, item.screen, item.cellX, item.cellY, item.spanX, item.spanY, false);
                                launcherActivity.restoreWidget(item.hostView, info);
                            }
                        }
                    }
                    else if (view instanceof InternalWidgetHostView) {
                        current.removeViewAt(j);
                        j--;
                        if (!((InternalWidgetHostView)view).pendingRemoval) {
                            InternalWidgetItemInfo item = (InternalWidgetItemInfo) view.getTag();
                            if (launcherActivity.pendingIconPack != null) {
                                launcherActivity.pendingIconPack.queueWidget(item.view, item.container, item.screen, item.cellX, item.cellY, item.spanX, item.spanY, false);
                            }
                        }
                    }
                    else if (view instanceof ShutterIcon) {
                        Shutter shutter = ((ShutterIcon)view).shutter;
                        if (shutter != null)
                            shutter.removeAllViews();
                    }
                }

                // ActionLauncher's own side page layout is walked too, clearing shutters of
                // shutter icons placed directly in it and of shutter icons one level inside a
                // folder.
                if (launcherActivity.sidePageFragment.layout != null)
                {
                    ShortcutAndWidgetContainer shortcutsAndWidgets = null;
                    CellLayout layout = launcherActivity.sidePageFragment.layout;
                    if (layout.getChildCount() > 0) {
                        shortcutsAndWidgets = (ShortcutAndWidgetContainer) layout.getChildAt(0);
                    }

                    for (int j = 0; j < shortcutsAndWidgets.getChildCount(); j++) {
                        View view = shortcutsAndWidgets.getChildAt(j);
                        if (view instanceof ShutterIcon) {
                            Shutter shutter = ((ShutterIcon)view).shutter;
                            if (shutter != null)
                                shutter.removeAllViews();
                        }
                        else if (view instanceof FolderIcon) {
                            Folder folder = ((FolderIcon)view).folder;
                            if (folder != null) {
                                for (int k = 0; k < folder.getChildCount(); k ++) {
                                    View folderView = folder.getChildAt(k);
                                    if (folderView instanceof ShutterIcon) {
                                        Shutter shutter = ((ShutterIcon)folderView).shutter;
                                        if (shutter != null)
                                            shutter.removeAllViews();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Set even when ActionLauncher has no side page fragment, so the pass is skipped until
            // onResume starts a reload.
            widgetsRestored = true;

            Logger.debug("Lifecycle", "restoreWidgetsToLauncher()");
        }

        if( registeredWithEventBus )
        {
            EventBus.getDefault().unregister(this);
            registeredWithEventBus = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the helper first; the activity finishes only when the helper does not
        // handle it.
        if(!launcherHelper.handleBack())
            finish();
    }

    @Override
    public void finish() {
        super.finish();

        // Zero for both animations removes the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public final boolean interceptDrawerTouch(MotionEvent event) {

        if( quickDrawerAnimator != null )
        {
            if( quickDrawerAnimator.onInterceptTouch(event) )
                 return true;
        }

        if( sidePageAnimator != null )
        {
            return sidePageAnimator.onInterceptTouch(event);
        }

        return false;
    }

    @Override
    public final boolean handleDrawerTouch(MotionEvent event) {

        if( quickDrawerAnimator != null )
        {
            if( quickDrawerAnimator.onTouchEvent(event) )
                return true;
        }

        if( sidePageAnimator != null )
        {
            return sidePageAnimator.onTouchEvent(event);
        }

        return false;
    }

    @Subscribe
    public void onOpenFromAppDrawerEvent(OpenFromAppDrawerEvent event) {
        launcherHelper.startActivityFromDrawer(event.intent, event.appInfo.componentName, event.appInfo, null);
        ActionLauncherApplication.logDrawerLaunch();
    }

    @Subscribe
    public void onAllAppsListConfiguredEvent(AllAppsConfiguredEvent event) {
        // Only a pending Left is handled here: it is cleared and a reset task is posted 250 ms
        // later; other sides ignore this event.
        if(pendingSide == Side.Left) {
            pendingSide = Side.None;
            handler.postDelayed(new AllAppsSideResetTask(this), 250);
        }
    }

    @Override
    public final void onPageReady() {
        // pendingSide is cleared even when there is no side page animator, so a Right request is
        // then dropped.
        if(pendingSide == Side.Right) {
            if(sidePageAnimator != null) {
                sidePageAnimator.animateDrawer(true, AnimationState.Animate, false);
            }
            pendingSide = Side.None;
        }
    }

    @Override
    public final boolean isLoading() {
        // Always reports not loading, whatever state the model is in.
        return false;
    }

    @Override
    public final boolean isWorkspaceLoading() {
        return false;
    }

    @Override
    public final void onPageScrollFinished() { }

    @Override
    public final LauncherHelper getLauncherHelper() {
        return launcherHelper;
    }

    @Override
    public final void bindAppWidget(AppWidgetItemInfo widget) {

        // Only widgets of container -102 are bound, and only once sidePage exists.
        boolean onSidePage = sidePage != null && widget.container == -102L;
        if (!onSidePage)
            return;

        final int appWidgetId;
        AppWidgetProviderInfo appWidgetInfo;

        appWidgetInfo = appWidgetManager.getAppWidgetInfo(widget.appWidgetId);

        boolean hasPermission = true;
        // A non-negative stored id is reused. Otherwise, when a provider is found, a new id is
        // allocated and the bind permission is checked against it.
        if (widget.appWidgetId >= 0) {
            appWidgetId = widget.appWidgetId;
        } else if (appWidgetInfo == null) {
            // A negative stored id with no provider found drops the widget.
            return;
        } else {
            appWidgetId = appWidgetHost.allocateAppWidgetId();
            hasPermission = WidgetPermissionHelper.bindWidget(appWidgetManager, appWidgetId,
                    appWidgetInfo.provider);
        }

        if( hasPermission )
        {
            // A fresh host view is created when the item has none or when this activity created
            // its own host, and it is marked pendingRemoval so that onStop removes it without
            // queueing; otherwise the item's existing view is reused.
            if (widget.hostView == null || widgetHostCreated)
            {
                widget.hostView = appWidgetHost.createView(OverlayActivity.this, appWidgetId,
                        appWidgetInfo);
                ((LauncherAppWidgetHostView) widget.hostView).pendingRemoval = true;
                widget.hostView.setTag(widget);
            }
            else
            {
                // A host view that already has a parent must be removed from it before
                // it can be added to the side page again.
                if (widget.hostView.getParent() != null)
                    ((ViewGroup) widget.hostView.getParent()).removeView(widget.hostView);
            }

            AppWidgetHostView view = widget.hostView;

            if (appWidgetInfo != null) {
                // When the provider names an auto-advance view that implements Advanceable, it is
                // told the host will advance it and advanced once now, on Jelly Bean and later
                // only.
                if (appWidgetInfo.autoAdvanceViewId != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    final View autoAdvanceView = view.findViewById(appWidgetInfo.autoAdvanceViewId);
                    if (autoAdvanceView instanceof Advanceable) {
                        ((Advanceable) autoAdvanceView).fyiWillBeAdvancedByHostKThx();
                        ((Advanceable) autoAdvanceView).advance();
                    }
                }
            }

            addViewToCellLayout(view, widget);
        }
    }

    @Override
    public final void bindFolders(HashMap<Long, FolderInfo> folders) {

    }

    @Override
    public final void bindInternalWidget(InternalWidgetItemInfo widget) {

        // Same container filter as bindAppWidget. A new view is made on each bind and marked
        // pendingRemoval, so onStop removes it without queueing.
        boolean onSidePage = sidePage != null && widget.container == -102L;
        if (!onSidePage)
            return;

        widget.view = WidgetViewFactory.create(this, layoutInflater, widget);
        widget.view.pendingRemoval = true;
        widget.view.setTag(widget);
        addViewToCellLayout(widget.view, widget);
    }

    @Override
    public final void bindItems(ArrayList<ItemInfo> items, final int start, final int end) {
        final IconCache iconCache = ((ActionLauncherApplication) this.getApplicationContext()).iconCache;

        // The range is half-open: start 0 and end 3 bind items 0, 1 and 2.
        for (int i = start; i < end; i++) {
            final ItemInfo item = items.get(i);

            // Only items of the side page container (-102) are bound here
            boolean onSidePage = sidePage != null && item.container == -102L;
            if (!onSidePage)
                continue;

            View view = null;

            // Types 0 and 1 become shortcut views through the helper, 2 a folder icon and 21 a
            // shutter icon; any other type leaves view null and nothing is added.
            switch (item.itemType) {
                case 0:
                case 1:
                    view = launcherHelper.createView(sidePage, (IconEntry) item, item.container);
                    break;
                case 2:
                    view = FolderIcon.create(launcherHelper, sidePage, (FolderInfo) item, iconCache);
                    break;
                case 21:
                    view = ShutterIcon.createIcon(launcherHelper, sidePage, (ShutterInfo) item, iconCache, item.container);
                    break;
            }

            if (view != null)
                addViewToCellLayout(view, item);
        }
    }

    @Override
    public final void onAppsAdded(ArrayList<AppInfo> addedApps) {
        launcherHelper.onBindAppsAdded(addedApps);
    }

    @Override
    public final void onAppsUpdated(ArrayList<AppInfo> updatedApps) {
        launcherHelper.onBindAppsUpdated(updatedApps);
    }

    @Override
    public final void onAppsRemoved(ArrayList<AppInfo> removedApps) {
        launcherHelper.onAppsRemoved(removedApps);
    }

    @Override
    public final void onPackagesUpdated(ArrayList<String> packagesToUpdate, ArrayList<AppInfo> removedApps, boolean isReplacing) {
        launcherHelper.onBindAppsRemoved(packagesToUpdate);
    }

    @Override
    public final void bindWidgetsRestored(ArrayList<Object> cachedWidgets) {

    }

    @Override
    public final void onProgress(int progressPercent) {

    }

    @Override
    public final int getCurrentPage() {
        // The page index reported is always 0.
        return 0;
    }

    /**
     * The cast to T is erased at runtime, so the throwable, even a checked one, is rethrown
     * unchanged without a throws clause at the caller; the RuntimeException return type lets
     * callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
