/*
 * Turns taps on launcher icons into actions: it launches the icon's intent, opens a folder or
 * shutter overlay in the drag layer, or waits for a second tap when double-tap mode is on. Opening
 * and closing an overlay swaps the icon for a scaled bitmap snapshot and animates it. The code
 * tracks at most one open folder and one open shutter in openFolder and openShutter, and keeps the
 * views held pressed after a launch until clearPressedState releases them. Widgets are bound into
 * shutters, and app lists are forwarded to the application object before a refresh. The
 * constructor must be followed by initialize(handler, dragLayer) before any click, back press or
 * gesture, because that call sets the handler, drag layer, inflater, icon cache and gesture
 * detector that those paths read.
 */
package com.cyvevio.actionlauncher;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.launcher2.BubbleTextView;
import com.android.launcher2.CellLayout;
import com.android.launcher2.DragLayer;
import com.android.launcher2.Folder;
import com.android.launcher2.FolderIcon;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.ShortcutAndWidgetContainer;
import com.android.launcher2.Workspace;
import com.cyvevio.actionlauncher.pro.R;
import com.cyvevio.internalwidget.InternalWidgetHostView;

import java.lang.reflect.Method;
import java.util.ArrayList;

import unnamed.AnimatorHelper;
import unnamed.DragController;
import unnamed.FolderInfo;
import unnamed.ShutterInfo;
import unnamed.IconCache;
import unnamed.IconEntry;
import unnamed.InternalWidgetItemInfo;
import unnamed.ItemInfo;
import unnamed.u1d3f;
import unnamed.LicenseChecker;
import unnamed.LaunchFallback;
import unnamed.LaunchListener;
import unnamed.Logger;
import unnamed.AppInfo;
import unnamed.WidgetHost;
import unnamed.WidgetViewFactory;
import unnamed.WidgetPermissionHelper;
import unnamed.FolderClickTask;
import unnamed.ResetReadyTask;
import unnamed.ShutterClickTask;
import unnamed.ShutterCloseListener;
import unnamed.FolderCloseListener;
import unnamed.TouchHandler;
import unnamed.WidgetHostCallback;

public abstract class LauncherHelper implements View.OnClickListener,
    u1d3f.Listener, u1d3f.Hook {

  public enum WindowFocusState {
    UNKNOWN,
    HAS_FOCUS_TRUE,
    HAS_FOCUS_FALSE
  }

  public enum Tweak {
    Unknown,
    V,
    Tweaked
  }

  /**
   * Written by GestureListener.onFling. None means the fling passed neither the horizontal test
   * nor both vertical thresholds.
   */
  public enum GestureDirection {
    None,
    Up,
    Down,
    Horizontal
  }

  public boolean isDraggingIcon = false;

  /**
   * Static accessors give code outside this class access to private members. Each one reads or
   * writes a single member and adds no checks.
   */
  public static boolean toggleRecentApps() {
    return toggleRecentAppsFromService();
  }

  public static DragLayer getDragLayer(LauncherHelper helper) {
    return helper.dragLayer;
  }

  public static ImageView getFolderSnapshotView(LauncherHelper helper) {
    return helper.folderSnapshotView;
  }

  public static Tweak getTweak(LauncherHelper helper) {
    return helper.tweak;
  }

  public static Tweak setTweak(LauncherHelper helper, Tweak tweak) {
    helper.tweak = tweak;
    return tweak;
  }

  public static void openShutterIcon(LauncherHelper helper, ShutterIcon icon) {
    helper.openShutterIcon(icon);
  }

  public static boolean expandNotificationPanel(LauncherHelper helper) {
    return helper.expandNotificationPanel();
  }

  public static boolean launchTag(LauncherHelper helper, IconEntry icon, FrameLayout layout) {
    return helper.launchTag(icon, layout);
  }

  /**
   * Always returns true after setting the flag.
   */
  public static boolean markReady(LauncherHelper helper) {
    helper.isReady = true;
    return true;
  }

  public static GestureDetector getGestureDetector(LauncherHelper helper) {
    return helper.gestureDetector;
  }

  public static GestureListener getGestureListener(LauncherHelper helper) {
    return helper.gestureListener;
  }

  public static ImageView getShutterSnapshotView(LauncherHelper helper) {
    return helper.shutterSnapshotView;
  }

  /**
   * Static and shared by every instance. initialize overwrites it, and until then it is 0, which
   * makes both fling thresholds 0.
   */
  static int densityDpi;

  public boolean isClosing = false;

  public boolean isStopped = false;

  private String logTag;

  public FragmentActivity activity;

  private LayoutInflater inflater;

  private IconCache iconCache;

  public boolean isPendingOpen;

  /**
   * handleBack checks the folder before the shutter. closeFolder and closeShutter throw unless
   * they are given exactly the object stored here.
   */
  public Folder openFolder;
  public Shutter openShutter;

  WidgetHostCallback widgetHostCallback = new WidgetHostCallback(this);

  /**
   * Records the direction of the last fling in a field instead of consuming the event. The
   * thresholds scale with the screen density held in densityDpi.
   */
  public static final class GestureListener extends
      GestureDetector.SimpleOnGestureListener {

    public GestureDirection direction;

    GestureListener() {
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2,
        float velocityX, float velocityY) {

      try {

        // Reset on every fling so a value from an earlier gesture is never read.
        direction = GestureDirection.None;

        // These are density-scaled pixel thresholds. At 320 dpi the minimum distance is 320*5/160
        // = 10 px and the minimum speed is 320*80/160 = 160 px/s.
        int swipe_min_distance = (int) (densityDpi * 5 / 160.0f);
        int swipe_threshold_velocity = (int) (densityDpi * 80 / 160.0f);

        // A positive dy means the finger ended higher than it started.
        float dy = e1.getY() - e2.getY();

        // Horizontal

        if (Math.abs(e1.getX() - e2.getX()) > Math.abs(dy) * .67f) {
          // Sideways travel wins when |dx| is more than two thirds of |dy|. For example, dx = 50
          // and dy = 60 gives 50 > 40.2, so the result is Horizontal.
          direction = GestureDirection.Horizontal;
          return false;
        }

        // A vertical result needs both the speed and the distance. At 320 dpi, a 300 px/s fling
        // that moved only 8 px stays None, because 8 is not more than 10.
        if (Math.abs(velocityY) > swipe_threshold_velocity) {
          if (dy > swipe_min_distance) {
            direction = GestureDirection.Up;
          } else if (dy < -swipe_min_distance) {
            direction = GestureDirection.Down;
          }
        }

      }
      catch (Exception e) {
      }

      // Any exception, such as from a null first event, leaves direction at None. The fling is
      // never consumed.
      return false;
    }
  }

  public Handler handler;

  public DragLayer dragLayer;

  private GestureDetector gestureDetector;

  private GestureListener gestureListener;

  /**
   * Only stores the activity and the log tag. The fields that depend on the window and the
   * application are set later by initialize.
   */
  public LauncherHelper(FragmentActivity activity, String logTag) {

    gestureListener = new GestureListener();

    this.activity = activity;
    this.logTag = logTag;
  }

  /**
   * Must run before onClick, handleBack or any gesture handling. Those paths use the handler, the
   * drag layer, the inflater used by createView, and the gesture detector created here.
   */
  public final void initialize(Handler handler, DragLayer dragLayer) {

    this.handler = handler;
    this.dragLayer = dragLayer;

    inflater = activity.getLayoutInflater();
    iconCache = ((LauncherApplication) activity.getApplication()).iconCache;

    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
    // Stored statically, so the last instance to initialize decides the fling thresholds for every
    // instance.
    densityDpi = metrics.densityDpi;

    gestureDetector = new GestureDetector(gestureListener);

    isReady = true;
  }

  /**
   * Hands the full app list to the application object, when one is present, and then rebuilds the
   * app drawer. A null list is passed through unchanged.
   */
  public final void onBindAllApplications(final ArrayList<AppInfo> apps) {

    Logger.debug("AppTransactions", "onBindAllApplications() called - size="
        + (apps == null ? "null" : apps.size()));

    ActionLauncherApplication app = (ActionLauncherApplication) activity.getApplication();
    if (app != null) {

      Logger.debug("AppTransactions", "onBindAllApplications() - size="
          + (apps == null ? "null" : apps.size()));

      app.setAllApps(apps);
    }

    refreshAppDrawer();
  }

  /**
   * Adds apps to the application's list and then refreshes app views. The removed and updated
   * callbacks follow the same pattern.
   */
  public final void onBindAppsAdded(final ArrayList<AppInfo> apps) {

    Logger.debug("AppTransactions", "onBindAppsAdded() called - size="
        + (apps == null ? "null" : apps.size()));

    ActionLauncherApplication app = (ActionLauncherApplication) activity.getApplication();
    if (app != null) {

      Logger.debug("AppTransactions", "onBindAppsAdded() - size="
          + (apps == null ? "null" : apps.size()));

      app.addApps(apps);
    }

    refreshApps();
  }

  public final void onBindAppsRemoved(final ArrayList<String> packageNames) {

    ActionLauncherApplication app = (ActionLauncherApplication) activity.getApplication();
    if (app != null) {

      Logger.debug("AppTransactions", "onBindAppsRemoved() - size="
          + (packageNames == null ? "null" : packageNames.size()));

      app.removeApps(packageNames);
    }

    // Internal widgets are refreshed before the app views.
    refreshInternalWidgets();

    refreshApps();
  }

  public final void onBindAppsUpdated(final ArrayList<AppInfo> apps) {

    Logger.debug("AppTransactions", "onBindAppsUpdated() called - size="
        + (apps == null ? "null" : apps.size()));

    ActionLauncherApplication app = (ActionLauncherApplication) activity.getApplication();
    if (app != null) {

      Logger.debug("AppTransactions", "onBindAppsUpdated() - size="
          + (apps == null ? "null" : apps.size()));

      app.updateApps(apps);
    }

    refreshApps();
  }

  private Integer actionBarHeight;

  /**
   * Resolves the theme's actionBarSize once and caches the size in pixels. If the attribute does
   * not resolve or an exception is thrown, it returns 0 and tries again on the next call.
   */
  public final int getActionBarHeight() {

    if (actionBarHeight == null) {
      try {
        TypedValue tv = new TypedValue();
        if (activity.getTheme().resolveAttribute(
            android.R.attr.actionBarSize, tv, true)) {

          actionBarHeight = TypedValue.complexToDimensionPixelSize(
              tv.data, activity.getResources()
                  .getDisplayMetrics());

          return actionBarHeight;
        }
      }
      catch (Exception e) {

      }
    }

    return actionBarHeight != null ? actionBarHeight : 0;
  }

  private Integer statusBarHeight;

  /**
   * Reads the platform "status_bar_height" dimension once. A missing resource returns 0 and is
   * looked up again on every call, because the cache stays null.
   */
  public final int getStatusBarHeight() {

    if (statusBarHeight == null) {

      Resources resources = activity.getResources();
      int resourceId = resources.getIdentifier("status_bar_height", "dimen",
          "android");
      if (resourceId > 0) {
        statusBarHeight = resources.getDimensionPixelSize(resourceId);
      }
    }

    return statusBarHeight != null ? statusBarHeight : 0;
  }

  private Integer navigationBarHeight;

  /**
   * Same lazy lookup as getStatusBarHeight, using the platform "navigation_bar_height" dimension.
   */
  public final int getNavigationBarHeight() {

    if (navigationBarHeight == null) {

      Resources resources = activity.getResources();
      int resourceId = resources.getIdentifier("navigation_bar_height", "dimen",
          "android");
      if (resourceId > 0) {
        navigationBarHeight = resources.getDimensionPixelSize(resourceId);
      }
    }

    return navigationBarHeight != null ? navigationBarHeight : 0;
  }

  /**
   * Returns null for a null or empty list. Otherwise the package of the first provider decides the
   * result: one package gets no widget, four packages get a provider looked up by class name, and
   * every other package gets the first entry.
   */
  public static AppWidgetProviderInfo findWidgetProvider(
      ArrayList<AppWidgetProviderInfo> widgets) {

    if (widgets == null || widgets.size() == 0) {
      return null;
    }

    // The default provider is the first in the list
    AppWidgetProviderInfo result = widgets.get(0);

    // Find a better provider for some specific apps
    String pkg = result.provider.getPackageName();

    // No widget for Google Maps
    if (pkg.equals("com.google.android.apps.maps")) {
      return null;
    }

    // Each replacement comes from findWidgetProviderByClass and is null when the named class is
    // not in the list.
    if (pkg.equals("com.facebook.katana")) {
      result = findWidgetProviderByClass(
          "com.facebook.katana.FacebookWidgetProvider", widgets);
    } else if (pkg.equals("com.twitter.android")) {
      result = findWidgetProviderByClass(
          "com.twitter.android.client.WidgetLargeProvider", widgets);
    } else if (pkg.equals("flipboard.app")) {
      result = findWidgetProviderByClass("flipboard.widget.FlipboardWidgetMedium",
          widgets);
    } else if (pkg.equals("com.jv.falcon.pro")) {
      result = findWidgetProviderByClass(
          "com.jv.falcon.pro.widgets.providers.NewScrollWidgetProvider", widgets);
    }

    return result;
  }

  /**
   * Linear scan that returns the first provider whose class name matches exactly, or null when
   * none matches.
   */
  private static AppWidgetProviderInfo findWidgetProviderByClass(
      final String className, final ArrayList<AppWidgetProviderInfo> widgets) {

    for (AppWidgetProviderInfo info : widgets) {
      if (info.provider.getClassName().equals(className)) {
        return info;
      }
    }

    return null;
  }

  /**
   * Handles back in priority order: open folder, open shutter, all-apps, drawer, then popups.
   * Pressing back while a name is being edited only hides the keyboard and ends the edit; a second
   * press closes the overlay.
   */
  public final boolean handleBack() {

    boolean isHandled = false;

    if (openFolder != null) {

      if (openFolder.isEditingName) {
        openFolder.inputMethodManager.hideSoftInputFromWindow(
            openFolder.getWindowToken(), 0);
        openFolder.finishEditing();

        isHandled = true;
      } else {
        closeOverlays();

        isHandled = true;
      }
    } else if (openShutter != null) {

      if (openShutter.isEditingName) {
        openShutter.inputMethodManager.hideSoftInputFromWindow(
            openShutter.getWindowToken(), 0);
        openShutter.finishEditing();

        isHandled = true;
      } else {
        closeOverlays();

        isHandled = true;
      }
    } else if (isAllAppsOpen()) {
      closeAllApps();

      isHandled = true;
    } else if (isDrawerOpen()) {

      // With the drawer open, back is always reported as handled. A popup is dismissed first, and
      // the drawer closes only if there was no popup.
      isHandled = true;

      if (dismissPopups() == false) {
        closeNavigationDrawer();
      }
    } else {

      // With nothing open, back is handled only if dismissPopups closed something.
      isHandled = dismissPopups();
    }

    return isHandled;
  }

  public long lastTapTime = 0;

  /**
   * Only IconEntry tags can launch; any other tag returns false, so the caller falls back to
   * folder handling. A success keeps the view pressed and notifies the launch listener.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  private boolean launchTag(Object tag, View v) {

    boolean success = false;

    if (tag instanceof IconEntry) {

      IconEntry icon = (IconEntry) tag;
      Intent launchIntent = icon.intent;

      // The source bounds are the view's rectangle in screen coordinates. A view at (100, 200)
      // measuring 80x96 gives left 100, top 200, right 180, bottom 296. This changes the entry's
      // own intent.
      int[] pos = new int[2];
      v.getLocationOnScreen(pos);
      Rect rect = new Rect();
      rect.left = pos[0];
      rect.top = pos[1];
      rect.right = pos[0] + v.getWidth();
      rect.bottom = pos[1] + v.getHeight();
      launchIntent.setSourceBounds(rect);

      // An intent aimed at OpenShortcutActivity opens an overlay on the side named by its "side"
      // extra. This is skipped while launches are blocked or when that extra is missing.
      ComponentName launchComponent = launchIntent.getComponent();
      if (launchComponent != null &&
          launchComponent.getClassName().equals(OpenShortcutActivity.class.getName())) {

        if (isLaunchBlocked() == false) {
          Bundle bundle = launchIntent.getExtras();
          if (bundle != null) {
            String position = bundle.getString("side");
            if (position != null) {
              success = startOverlay(position);
            }
          }
        }
      }

      // A normal launch runs when the intent is not an overlay request or when startOverlay
      // returned false.
      if (!success) {
        success = launchIntent(v, launchIntent, tag, null);
      }

      // The pressed views stay pressed until clearPressedState runs. openShutter and
      // openFolderFromIcon call it, and so may code outside this class.
      if (success) {

        ActionLauncherApplication.clearLaunchState();

        if (v instanceof BubbleTextView) {
          pressedAppView = (BubbleTextView) v;
          pressedAppView.setStayPressed(true);
        }
        if (v instanceof FolderIcon) {
          pressedFolderIcon = (FolderIcon) v;
          pressedFolderIcon.setStayPressed(true);
        }
        if (v instanceof ShutterIcon) {
          pressedShutterIcon = (ShutterIcon) v;
          pressedShutterIcon.setStayPressed(true);
        }

        LaunchListener listener = getLaunchListener();
        if (listener != null) {
          listener.onLaunch(launchIntent);
        }
      }
    }

    return success;
  }

  @Override
  public void onReady() {

  }

  public boolean isReady = true;

  public WindowFocusState windowFocusState = WindowFocusState.UNKNOWN;

  public Tweak tweak = Tweak.Unknown;

  public long lastResumeTime = 0;

  /**
   * Shutter icons honour the double-tap setting, and folder icons honour it only when their flag
   * bit 1 is set. Every other view is passed to launchTag. Views with no window token are ignored.
   */
  @Override
  public void onClick(final View v) {

    isWorkspaceShowing();

    // view is detached
    if (v.getWindowToken() == null)
      return;

    Object tag = v.getTag();

    if (tag instanceof ShutterInfo) {
      ShutterIcon icon = (ShutterIcon) v;
      ShutterInfo fi = icon.shutter.folderInfo;

      // Double-tap mode. The first tap stores its time and posts ShutterClickTask after the delay,
      // which defaults to 195 ms. A second tap opens the shutter only if it comes within the
      // delay, for example at +150 ms but not at +300 ms. Either way the second tap resets
      // lastTapTime to 0.
      if (LauncherPreferences.getInstance().coverOpensByDoubleTap) {

        int doubleTapDelay = LauncherPreferences.getInstance().preferences.getInt(
            "preference_double_tap_delay", 195);
        if (lastTapTime == 0) {
          lastTapTime = System.currentTimeMillis();
          handler.postDelayed(new ShutterClickTask(this, fi, icon), doubleTapDelay);

          // Clears the workspace's pressed screen and cell while the first tap waits for a
          // possible second one.
          Workspace w = getWorkspace();
          w.pressedScreen = -1L;
          w.pressedCell = -1L;

        } else {
          if (System.currentTimeMillis() - lastTapTime < doubleTapDelay) {
            openShutterIcon(icon);
          }

          lastTapTime = 0;
        }

      } else {
        // A single tap is ignored while any shutter is open, and within 120 ms of a time stamped
        // into lastShutterTime by openShutterIcon.
        if (fi != null && openShutter == null && System.currentTimeMillis() - lastShutterTime > 120) {

          // check if it has a custom tag, otherwise open the shutter
          if (!launchTag(fi, icon)) {
            openShutterIcon(icon);
          }
        }
      }

    }

    else {

      // launchTag is tried first for every non-shutter tag. Folder handling runs only when that
      // fails and both the tag and the view are folder types.
      if (!launchTag(tag, v) && tag instanceof FolderInfo && v instanceof FolderIcon) {

        FolderInfo fi = (FolderInfo) tag;
        FolderIcon foi = (FolderIcon) v;

        // Flag 1: a tap first tries to launch the folder's entry
        if ((fi.flags & 1) != 0) {
          IconEntry icon = foi.folder.getEntry();
          if (LauncherPreferences.getInstance().coverOpensByDoubleTap) {

            int doubleTapDelay = LauncherPreferences.getInstance().preferences.getInt(
                "preference_double_tap_delay", 195);
            // Same double-tap timing as the shutter branch. The deferred action is a
            // FolderClickTask, and a quick second tap toggles the folder.
            if (lastTapTime == 0) {
              lastTapTime = System.currentTimeMillis();
              handler.postDelayed(new FolderClickTask(this, icon, foi), doubleTapDelay);

              Workspace w = getWorkspace();
              w.pressedScreen = -1L;
              w.pressedCell = -1L;

            } else {
              if (System.currentTimeMillis() - lastTapTime < doubleTapDelay) {
                toggleFolder(foi);
              }

              lastTapTime = 0;
            }

          } else {
            // check if it has a custom tag, otherwise open the folder
            if (icon != null && openFolder == null && !launchTag(icon, v)) {
              toggleFolder(foi);
            }

          }

        } else {
          toggleFolder(foi);
        }
      }
    }
  }

  /**
   * Does nothing when this folder is already the open one. Otherwise it normally closes every
   * overlay and opens this folder.
   */
  public final void toggleFolder(FolderIcon foi) {

    Folder folder = foi.folder;

    if (this.openFolder == folder) {
      // Already open
    } else {

      // Here the test passes only while the tapped folder is still dismissing. If another folder
      // is open, that folder is closed, and the tap ends when it sat on the current page. With no
      // folder open, the tap is dropped.
      if (this.openFolder == folder || folder.isDismissing) {
        if (this.openFolder != null) {
          Workspace workspace = getWorkspace();
          if (workspace != null) {
            int folderScreen = workspace.indexOfView(this.openFolder);

            closeFolder(this.openFolder);

            if (folderScreen == workspace.getCurrentPage()) {
              return;
            }
          }
        } else {
          return;
        }
      }

      // Overlays are closed first, so after this at most one folder is open and no shutter is.
      closeOverlays();
      openFolderFromIcon(foi);
    }
  }

  /**
   * Ends name editing, hiding the keyboard, before each close. Both a folder and a shutter are
   * closed if both are open.
   */
  public final void closeOverlays() {

    if (openFolder != null) {

      if (openFolder.isEditingName) {
        openFolder.inputMethodManager.hideSoftInputFromWindow(
            openFolder.getWindowToken(), 0);
        openFolder.finishEditing();
      }

      closeFolder(openFolder);
    }

    if (openShutter != null) {

      if (openShutter.isEditingName) {
        openShutter.inputMethodManager.hideSoftInputFromWindow(
            openShutter.getWindowToken(), 0);
        openShutter.finishEditing();
      }

      closeShutter(openShutter);
    }
  }

  private BubbleTextView pressedAppView;
  public FolderIcon pressedFolderIcon;
  public ShutterIcon pressedShutterIcon;

  /**
   * Releases the held-pressed state on each of the three tracked views and forgets them, so each
   * view is released only once.
   */
  public final void clearPressedState() {

    if (pressedAppView != null) {
      pressedAppView.setStayPressed(false);
      pressedAppView = null;
    }
    if (pressedFolderIcon != null) {
      pressedFolderIcon.setStayPressed(false);
      pressedFolderIcon = null;
    }
    if (pressedShutterIcon != null) {
      pressedShutterIcon.setStayPressed(false);
      pressedShutterIcon = null;
    }
  }

  /**
   * Inflates a fresh app view for the entry and wires it to this class's click handler and the
   * shared touch handler.
   */
  private BubbleTextView createAppView(ViewGroup parent, IconEntry icon,
      long container) {
    BubbleTextView favorite = (BubbleTextView) inflater.inflate(
        R.layout.application, parent, false);

    // A container of -1 means "not given", so the entry's own id is passed instead.
    favorite.applyEntry(icon, iconCache,
        container != -1 ? container : icon.id);

    favorite.setOnClickListener(this);

    favorite.setOnTouchListener(touchHandler);

    return favorite;
  }

  /**
   * One instance is shared by every app view built in createAppView.
   */
  public TouchHandler touchHandler = new TouchHandler(this);

  /**
   * Item type 21 becomes a ShutterIcon; every other type becomes an app view. An entry that is not
   * already a ShutterInfo is wrapped in a new one.
   */
  public final View createView(ViewGroup parent, IconEntry icon,
      long container) {

    // Item type 21 is a shutter
    if (icon.itemType == 21) {
      return ShutterIcon.createIcon(this, parent, icon instanceof ShutterInfo ? (ShutterInfo) icon : new ShutterInfo(icon),
          iconCache, container);
    }

    return createAppView(parent, icon, container);
  }

  /**
   * Marks the shutter as open before moving it into the drag layer and starting its open
   * animation.
   */
  public final void openShutter(ShutterIcon icon) {

    Shutter shutter = icon.shutter;
    openShutter = shutter;

    // A view can have only one parent, so the shutter is detached first; adding a view that still
    // has a parent throws.
    View viewParent = (View) shutter.getParent();
    if (viewParent != null && viewParent instanceof ViewGroup) {
      ((ViewGroup) viewParent).removeView(shutter);
    }

    dragLayer.addView(shutter);

    shutter.animateOpen();

    clearPressedState();
  }

  /**
   * Stamped by openShutterIcon when another step will finish the open, and read by onClick's 120
   * ms guard. openShutterIcon resets it to 0 on entry.
   */
  private long lastShutterTime;

  /**
   * computeScale fills these rectangles with each snapshot's position in the drag layer.
   */
  private Rect shutterRect = new Rect();
  private Rect folderRect = new Rect();
  private ImageView shutterSnapshotView;
  private Bitmap shutterSnapshot;
  private Canvas shutterCanvas;

  private ImageView folderSnapshotView;
  private Bitmap folderSnapshot;
  private Canvas folderCanvas;

  /**
   * Precondition: the argument must be openShutter, or a RuntimeException is thrown. The close
   * animation runs only when the shutter has a grandparent and getViewForItem finds its icon.
   */
  private void closeShutter(Shutter shutter) {
    if (shutter == openShutter) {
      openShutter = null;
    } else {
      throw new RuntimeException("Closing a shutter that is not currently open");
    }

    ViewGroup openIconParent = null;
    if (shutter.getParent() != null) {
      openIconParent = (ViewGroup) shutter.getParent().getParent();
    }

    if (openIconParent != null) {
      ShutterIcon openIcon = (ShutterIcon) getViewForItem(shutter.folderInfo);
      animateShutterToIcon(openIcon);
    }

    shutter.animateClose();
  }

  /**
   * A tap that needs a widget either reuses the stored widget id, binds a newly allocated id, or
   * hands off to fallback, configure or shutter-request steps. Hand-offs stamp lastShutterTime and
   * stop. Checked throwables from those steps leave this method unchecked.
   */
  private void openShutterIcon(final ShutterIcon icon) {

    try {
      lastShutterTime = 0;

      if (!icon.autoCoverWidgets) {
        return;
      }

      boolean allowed;
      try {
        // Invokes a static no-argument method looked up by reflection and uses its boolean result.
        // An exception from the invoked method arrives wrapped, so its cause is rethrown.
        allowed = (Boolean) LicenseChecker.load("\u1d3f").getMethod("\u02ca").invoke(null);
      }
      catch (Throwable e) {
        throw e.getCause();
      }

      // When the result is false and the icon has a folder, the helper is detached and isReady is
      // cleared. ResetReadyTask is posted to run 100 ms later.
      if (!allowed && icon.getFolder() != null) {
        onDetached();

        isReady = false;
        handler.postDelayed(new ResetReadyTask(this), 100);

        return;
      }

      final ShutterInfo folderInfo = icon.folderInfo;
      final Shutter shutter = icon.shutter;

      if (openShutter == shutter) {
        return;
      }

      // Used to tell whether a step below stamped lastShutterTime during this call.
      final long thisShutterTime = System.currentTimeMillis();

      AppWidgetProviderInfo appWidgetInfo = shutter.widgetInfo;

      if (appWidgetInfo != null) {

        if (shutter.getWidgetView() == null) {

          // A negative stored id means a new id must be bound. A stored id is tried first, and a
          // failed addWidgetToShutter also falls through to binding.
          boolean bindOnly = !(folderInfo.appWidgetId >= 0);

          if (!bindOnly) {
            // A successful add calls back into openShutterIcon, and that inner call resets
            // lastShutterTime to 0.
            bindOnly = !addWidgetToShutter(icon, folderInfo.appWidgetId, appWidgetInfo, false);
          }

          if (bindOnly) {
            // A fresh id is allocated for every bind attempt. If binding fails, the fallback
            // receives that id.
            final int appWidgetId = getWidgetHost().allocateAppWidgetId();

            final AppWidgetManager widgetManager = getAppWidgetManager();
            if (widgetManager == null
                || !WidgetPermissionHelper.bindWidget(widgetManager, appWidgetId,
                    appWidgetInfo.provider)) {
              placeWidgetFallback(icon, appWidgetId);
              lastShutterTime = thisShutterTime;
            } else {
              // Without a configure activity the widget is added at once. Otherwise the open is
              // left to configureWidget.
              if (appWidgetInfo.configure == null) {
                addWidgetToShutter(icon, appWidgetId, appWidgetInfo, true);
              } else {
                configureWidget(icon, appWidgetId);
                lastShutterTime = thisShutterTime;
              }
            }
          }
        }
      } else {

        // A shutter with no widget provider is handed to the subclass, and the time is stamped.
        onShutterRequested(icon);
        lastShutterTime = thisShutterTime;
      }

      // A stamped time means another step finishes the open, and an open shutter means the
      // re-entrant call above opened it, so nothing more is done here.
      if (lastShutterTime == thisShutterTime || openShutter == shutter) {
        return;
      }

      // Reached with a removed widget. The open shutter is closed, and if it sat on the current
      // page the tap ends there.
      if (openShutter == shutter || shutter.widgetRemoved) {
        if (openShutter == null) {
          return;
        }

        Workspace workspace = getWorkspace();
        if (workspace != null) {
          int folderScreen = workspace.indexOfView(openShutter);

          closeShutter(openShutter);

          if (folderScreen == workspace.getCurrentPage()) {
            return;
          }
        }
      }

      // Default path: all overlays are closed and this shutter opens.
      closeOverlays();
      openShutter(icon);
    }
    catch (Throwable th) {
      throw LauncherHelper.<RuntimeException>sneakyThrow(th);
    }
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Type erasure makes the cast to T unchecked, so the original throwable is thrown as it is.
    // The RuntimeException return type lets callers write "throw".
    throw (T) thrown;
  }

  /**
   * Re-snapshots the icon at its current position and animates the snapshot to full opacity and
   * scale 1. ShutterCloseListener receives the icon's CellLayout and the icon when the animation
   * ends. A null icon skips the animation.
   */
  private void animateShutterToIcon(ShutterIcon icon) {

    if (icon == null)
      return;

    PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f);
    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f);
    final PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",
        1.0f);

    // The icon's grandparent is assumed to be a CellLayout; any other type fails the cast.
    CellLayout group = (CellLayout) icon.getParent().getParent();

    dragLayer.removeView(shutterSnapshotView);
    snapshotShutter(icon);
    ObjectAnimator oa = AnimatorHelper.animate(shutterSnapshotView,
        new PropertyValuesHolder[] {alpha, scaleX, scaleY});

    oa.setDuration(activity.getResources().getInteger(
        R.integer.config_folderAnimDuration));
    oa.addListener(new ShutterCloseListener(this, group, icon));
    oa.start();
  }

  /**
   * Draws the icon into a reused bitmap shown by a reused ImageView placed in the drag layer over
   * the icon. The shutter is raised above the snapshot.
   */
  private void snapshotShutter(ShutterIcon icon) {

    int w = icon.getMeasuredWidth();
    int h = icon.getMeasuredHeight();

    if (shutterSnapshotView == null)
      shutterSnapshotView = new android.widget.ImageView(activity);

    // A new bitmap is allocated only when the measured size changes. An unmeasured icon of width
    // or height 0 makes Bitmap.createBitmap throw.
    if (shutterSnapshot == null || shutterSnapshot.getWidth() != w
        || shutterSnapshot.getHeight() != h) {
      shutterSnapshot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      shutterCanvas = new Canvas(shutterSnapshot);
    }

    final DragLayer.LayoutParams lp;
    if (shutterSnapshotView.getLayoutParams() instanceof DragLayer.LayoutParams) {
      lp = (DragLayer.LayoutParams) shutterSnapshotView.getLayoutParams();
    } else {
      lp = new DragLayer.LayoutParams(w, h);
    }

    // computeScale fills shutterRect with the icon's position and returns its scale. An icon
    // measuring 96x96 at scale 1.25 gives a 120x120 snapshot.
    float scale = dragLayer.computeScale(icon, shutterRect);

    lp.customPosition = true;
    lp.x = shutterRect.left;
    lp.y = shutterRect.top;
    lp.width = (int) (scale * w);
    lp.height = (int) (scale * h);

    // The bitmap is reused, so the previous drawing is cleared before the icon is redrawn.
    shutterCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

    icon.draw(shutterCanvas);

    shutterSnapshotView.setImageBitmap(shutterSnapshot);

    // The pivot comes from the shutter's scale factors, so later scale animations grow or shrink
    // the snapshot around that point.
    if (icon.shutter != null) {
      shutterSnapshotView.setPivotX(icon.shutter.scaleXFactor);
      shutterSnapshotView.setPivotY(icon.shutter.scaleYFactor);
    }

    // Removed and re-added so the new layout params take effect.
    if (dragLayer.indexOfChild(shutterSnapshotView) != -1) {
      dragLayer.removeView(shutterSnapshotView);
    }
    dragLayer.addView(shutterSnapshotView, lp);
    if (icon.shutter != null) {
      icon.shutter.bringToFront();
    }
  }

  /**
   * Same steps as snapshotShutter, but uses the folder's own bitmap, canvas, view and rectangle,
   * and takes the pivot from Folder.pivotX and pivotY.
   */
  private void snapshotFolder(FolderIcon icon) {

    int w = icon.getMeasuredWidth();
    int h = icon.getMeasuredHeight();

    if (folderSnapshotView == null)
      folderSnapshotView = new android.widget.ImageView(activity);

    if (folderSnapshot == null || folderSnapshot.getWidth() != w
        || folderSnapshot.getHeight() != h) {
      folderSnapshot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      folderCanvas = new Canvas(folderSnapshot);
    }

    final DragLayer.LayoutParams lp;
    if (folderSnapshotView.getLayoutParams() instanceof DragLayer.LayoutParams) {
      lp = (DragLayer.LayoutParams) folderSnapshotView.getLayoutParams();
    } else {
      lp = new DragLayer.LayoutParams(w, h);
    }

    float scale = dragLayer.computeScale(icon, folderRect);

    lp.customPosition = true;
    lp.x = folderRect.left;
    lp.y = folderRect.top;
    lp.width = (int) (scale * w);
    lp.height = (int) (scale * h);

    folderCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

    icon.draw(folderCanvas);

    folderSnapshotView.setImageBitmap(folderSnapshot);

    if (icon.folder != null) {
      folderSnapshotView.setPivotX(icon.folder.pivotX);
      folderSnapshotView.setPivotY(icon.folder.pivotY);
    }

    if (dragLayer.indexOfChild(folderSnapshotView) != -1) {
      dragLayer.removeView(folderSnapshotView);
    }
    dragLayer.addView(folderSnapshotView, lp);
    if (icon.folder != null) {
      icon.folder.bringToFront();
    }
  }

  /**
   * Replaces the icon with its snapshot and animates the snapshot to transparent at 1.5x scale.
   * The folder view itself opens in openFolderFromIcon.
   */
  private void animateFolderOpen(FolderIcon icon) {

    if (icon == null)
      return;

    PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.0f);
    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.5f);
    final PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",
        1.5f);

    FolderInfo info = (FolderInfo) icon.getTag();

    // Folder in the hotseat container
    if (info.container == -101L) {
      CellLayout parent = (CellLayout) ((icon.getParent().getParent()));
      CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
      parent.setFolderLeaveBehindCell(lp.cellX, lp.cellY);
    }

    snapshotFolder(icon);
    // Hidden while the snapshot stands in for it. FolderCloseListener receives the icon when the
    // close animation ends.
    icon.setVisibility(View.INVISIBLE);

    ObjectAnimator oa = AnimatorHelper.animate(folderSnapshotView,
        new PropertyValuesHolder[] {alpha, scaleX, scaleY});
    oa.setDuration(activity.getResources().getInteger(R.integer.config_folderAnimDuration));
    oa.start();
  }

  /**
   * Reverses animateFolderOpen, targeting alpha 1 and scale 1. It passes the icon's CellLayout and
   * the icon to FolderCloseListener.
   */
  private void animateFolderClosed(FolderIcon icon) {

    if (icon == null)
      return;

    PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f);
    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f);
    final PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",
        1.0f);

    CellLayout group = (CellLayout) icon.getParent().getParent();

    dragLayer.removeView(folderSnapshotView);
    snapshotFolder(icon);
    ObjectAnimator oa = AnimatorHelper.animate(folderSnapshotView,
        new PropertyValuesHolder[] {alpha, scaleX, scaleY});

    oa.setDuration(activity.getResources().getInteger(
        R.integer.config_folderAnimDuration));
    oa.addListener(new FolderCloseListener(this, group, icon));
    oa.start();
  }

  /**
   * Marks the folder open, attaches it to the drag layer if it has no parent, opens it, starts the
   * snapshot animation and announces the change to accessibility.
   */
  private void openFolderFromIcon(FolderIcon icon) {
    Folder folder = icon.folder;
    this.openFolder = folder;

    // A newly attached folder is also added to the drag controller's folder list, when a drag
    // controller exists.
    if (folder.getParent() == null) {
      dragLayer.addView(folder);
      DragController dragController = getDragController();
      if (dragController != null) {
        dragController.folders.add(folder);
      }
    } else {
      // A folder that already has a parent is left where it is and only logged.
      Logger.warning(logTag, "Opening folder (" + folder + ") which already has a parent ("
          + folder.getParent() + ").");
    }
    folder.onOpen();

    animateFolderOpen(icon);

    folder.sendAccessibilityEvent(
        AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    dragLayer.sendAccessibilityEvent(
        AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);

    clearPressedState();
  }

  /**
   * Precondition: the argument must be openFolder, or a RuntimeException is thrown. onClose runs
   * even when there is no icon to animate back to.
   */
  private void closeFolder(Folder folder) {
    if (folder == this.openFolder) {
      this.openFolder = null;
    } else {
      throw new RuntimeException(
          "Closing a folder that is not currently open");
    }

    ViewGroup openIconParent = null;
    if (folder.getParent() != null) {
      openIconParent = (ViewGroup) folder.getParent().getParent();
    }

    if (openIconParent != null) {
      FolderIcon openIcon = (FolderIcon) getViewForItem(folder.getItemInfo());
      animateFolderClosed(openIcon);
    }

    folder.onClose();
    dragLayer.sendAccessibilityEvent(
        AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
  }

  /**
   * Deletes a widget id off the calling thread and removes the preference stored under that id.
   */
  static final class DeleteAppWidgetIdThread extends Thread {
    private SharedPreferences preferences;
    private final WidgetHost widgetHost;
    private int appWidgetId;

    public DeleteAppWidgetIdThread(SharedPreferences preferences,
        WidgetHost widgetHost, int appWidgetId) {
      super("DeleteAppWidgetIdThread");

      this.preferences = preferences;
      this.widgetHost = widgetHost;
      this.appWidgetId = appWidgetId;
    }

    @Override
    public final void run() {

      if (widgetHost != null) {
        widgetHost.deleteAppWidgetId(appWidgetId);
      }

      // For id 42 the key is "shortcut_widget_id_42". The editor is used only when the key exists.
      String key = "shortcut_widget_id_" + appWidgetId;
      if (preferences.contains(key)) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.remove(key);
        // commit writes synchronously, which blocks only this worker thread.
        editor.commit();
      }
    }
  }

  /**
   * Returns false and shows a toast when no activity matches. A SecurityException is handled
   * inside startActivityFromView.
   */
  public final boolean launchIntent(View view, Intent intent, Object tag,
      LaunchFallback fallback) {

    boolean success = false;

    try {
      success = startActivityFromView(view, intent, tag, fallback);
    }
    catch (ActivityNotFoundException e) {

      showActivityNotFound(intent);
      Logger.error(logTag, "Unable to launch. tag=" + tag
          + " intent=" + intent, e);
    }

    return success;
  }

  /**
   * Both a missing activity and a missing permission produce the same "activity not found" toast;
   * only the permission case is logged.
   */
  public final void startActivityForResult(Intent intent, int requestCode) {

    try {
      activity.startActivityForResult(intent, requestCode);
    }
    catch (ActivityNotFoundException e) {
      showActivityNotFound(intent);
    }
    catch (SecurityException e) {

      Toast.makeText(activity, R.string.activity_not_found,
          Toast.LENGTH_SHORT).show();
      Logger.error(
          logTag,
          "Launcher does not have the permission to launch " + intent +
              ". Make sure to create a MAIN intent-filter for the corresponding activity " +
              "or use the exported attribute for this activity.",
          e);
    }
  }

  public void showActivityNotFound(final Intent intent) {
    Toast.makeText(activity, R.string.activity_not_found,
        Toast.LENGTH_SHORT).show();
  }

  /**
   * Starts a new intent built from only the given action and the original data, so extras and the
   * component are dropped. Returns false on a SecurityException; ActivityNotFoundException reaches
   * the caller.
   */
  @SuppressLint("NewApi")
  private boolean startActivityWithAction(View view, Intent intent, String action) {

    Intent newIntent = new Intent(action);

    newIntent.setData(intent.getData());

    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      boolean scaleUp = false;

      // On Jelly Bean and later, and with a source view, the launch scales up from the view's
      // bounds unless the intent carries the ignore-animation extra.
      if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
          && !intent.hasExtra("com.android.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION")) {
        scaleUp = true;
      }

      if (scaleUp) {
        ActivityOptions opts = ActivityOptions.makeScaleUpAnimation(view, 0, 0,
            view.getMeasuredWidth(), view.getMeasuredHeight());
        activity.startActivity(newIntent, opts.toBundle());
      } else {
        activity.startActivity(newIntent);
      }

      return true;
    }
    catch (SecurityException e) {

      Toast.makeText(activity, R.string.activity_not_found,
          Toast.LENGTH_SHORT).show();
      Logger.error(logTag, "Launcher does not have the permission to launch " +
              newIntent +
              ". Make sure to create a MAIN intent-filter for the corresponding activity " +
              "or use the exported attribute for this activity." +
              "  intent=" + newIntent,
          e);

      return false;
    }
  }

  /**
   * Launches with a scale-up animation from the view when the API level and extras allow it. A
   * SecurityException goes to the fallback, or to a toast when there is none.
   */
  @SuppressLint("NewApi")
  public final boolean startActivityFromView(View view, Intent intent, Object tag,
      LaunchFallback fallback) {

    // The caller's intent is changed in place here, and so is its action below.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      boolean scaleUp = false;

      if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
          && !intent.hasExtra("com.android.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION")) {
        scaleUp = true;
      }

      // CALL_PRIVILEGED is rewritten to CALL before starting.
      if (intent.getAction() != null && intent.getAction().equals("android.intent.action.CALL_PRIVILEGED")) {
        intent.setAction("android.intent.action.CALL");
      }

      if (scaleUp) {
        ActivityOptions opts = ActivityOptions.makeScaleUpAnimation(view, 0, 0,
            view.getMeasuredWidth(), view.getMeasuredHeight());
        activity.startActivity(intent, opts.toBundle());
      } else {
        activity.startActivity(intent);
      }
      return true;
    }
    catch (SecurityException e) {

      if (intent != null && intent.getAction() != null && intent.getAction().equals("android.intent.action.CALL_PRIVILEGED")) {
        if (startActivityWithAction(view, intent, "android.intent.action.CALL")) {

          return true;
        }
      }

      Logger.error(logTag, "Launcher does not have the permission to launch " +
              intent +
              ". Make sure to create a MAIN intent-filter for the corresponding activity " +
              "or use the exported attribute for this activity. " +
              "tag=" + tag + " intent=" + intent,
          e);
      if (fallback != null) {
        fallback.onLaunchFailed(intent);
      } else {
        Toast.makeText(activity, R.string.activity_not_found,
            Toast.LENGTH_SHORT).show();
      }

      return false;
    }
  }

  /**
   * Opens the notification panel through the hidden StatusBarManager class, found by reflection.
   * Any exception returns false.
   */
  final boolean expandNotificationPanel() {

    try {
      Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
      Method m = null;
      // The older method name is tried first and the newer one only when it is missing.
      try {
        m = statusbarManager.getMethod("expand");
      }
      catch (NoSuchMethodException e) {
        m = statusbarManager.getMethod("expandNotificationsPanel");
      }
      if (m != null) {
        Object statusbar = activity.getSystemService("statusbar");
        if (statusbar != null) {
          m.invoke(statusbar);
        }
      }

      // Returns true even when no "statusbar" service was found and nothing was invoked.
      return true;
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

  /**
   * Reaches the status bar service through ServiceManager.getService by reflection and builds its
   * interface from the binder's interface descriptor. Any failure is printed and returns false.
   */
  static boolean toggleRecentAppsFromService() {
    try {
      Class serviceManager = Class.forName("android.os.ServiceManager");

      // Method to get a system service
      Method getService = serviceManager.getMethod("getService", String.class);

      // Get status bar IBinder.
      IBinder statusbarIBinder = (IBinder) getService.invoke(serviceManager, "statusbar");

      // Statusbar service class.
      Class statusbarClass =
          Class.forName(statusbarIBinder.getInterfaceDescriptor());

      // Get statusbar service.
      Object statusbarObject = statusbarClass.getClasses()[0].
          getMethod("asInterface", IBinder.class).invoke(null, new Object[] {statusbarIBinder});

      // toggleRecentApps is looked up on the interface class and invoked on the object that the
      // first public member class's asInterface returned. setAccessible lifts Java access checks
      // for that call.
      Method toggleRecentApps = statusbarClass.
          getMethod("toggleRecentApps");

      toggleRecentApps.setAccessible(true);

      toggleRecentApps.invoke(statusbarObject);

      return true;
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

  /**
   * Rebuilt by each refreshInternalWidgets call. It holds the first child of each type-1 internal
   * widget.
   */
  private ArrayList<RelativeLayout> internalWidgets = new ArrayList<RelativeLayout>();

  /**
   * Collects every type-1 internal widget in the workspace containers and, if any exist, starts
   * one refresh pass and refreshes each widget.
   */
  public final void refreshInternalWidgets() {

    ArrayList<ShortcutAndWidgetContainer> containers = getShortcutContainers();

    if (containers != null) {

      // Cleared only when the containers are non-null, so a null result leaves the previous list
      // in place.
      internalWidgets.clear();

      for (ShortcutAndWidgetContainer container : containers) {

        int childCount = container.getChildCount();

        for (int j = 0; j < childCount; j++) {
          View view = container.getChildAt(j);

          // Every InternalWidgetHostView tag is cast to InternalWidgetItemInfo before the type
          // check.
          if (view instanceof InternalWidgetHostView &&
              ((InternalWidgetItemInfo) view.getTag()).type == 1) {

            InternalWidgetHostView widgetView = (InternalWidgetHostView) view;
            internalWidgets.add((RelativeLayout) widgetView.getChildAt(0));
          }
        }
      }

      if (internalWidgets.size() > 0) {

        WidgetViewFactory.beginWidgetRefresh(activity);

        for (RelativeLayout view : internalWidgets) {
          WidgetViewFactory.refreshWidget(view);
        }
      }
    }
  }

  /**
   * Returns false when the widget host cannot create a view, which makes openShutterIcon bind a
   * new id. On success the widget is added and the shutter is opened through a nested
   * openShutterIcon call.
   */
  public final boolean addWidgetToShutter(ShutterIcon icon, final int appWidgetId,
      AppWidgetProviderInfo info, boolean requiresConfigureActivity) {

    AppWidgetHostView hostView = getWidgetHost().createView(activity, appWidgetId,
        info);

    if (hostView != null) {

      ShutterInfo folderInfo = icon.folderInfo;

      // A different, non-negative stored id is deleted in the background before the new widget
      // replaces it.
      if (folderInfo.appWidgetId >= 0 && appWidgetId != folderInfo.appWidgetId) {
        deleteAppWidget(folderInfo.appWidgetId);
      }

      // Configuration is requested only when the caller asks for it and no configuration is
      // already running.
      icon.shutter.addWidget(hostView, appWidgetId,
          info, requiresConfigureActivity && !isConfiguring());

      openShutterIcon(icon);

      return true;
    }

    return false;

  }

  /**
   * An id of -1 is ignored. Every other id starts its own deletion thread.
   */
  public final void deleteAppWidget(int appWidgetId) {

    if (appWidgetId != -1) {
      Logger.debug("blerg", "deleteAppWidgetId() - appWidgetId=" + appWidgetId);

      DeleteAppWidgetIdThread thread = new DeleteAppWidgetIdThread(getPreferences(),
          getWidgetHost(), appWidgetId);
      thread.start();
    }
  }

  /**
   * The left drawer sees the event first. Once it consumes the event, the right drawer never sees
   * it.
   */
  public final boolean onTouchEvent(MotionEvent ev) {

    NavigationDrawerAnimator drawerAnimator = getLeftDrawer();
    if (drawerAnimator != null
        && drawerAnimator.onTouchEvent(ev))
      return true;

    drawerAnimator = getRightDrawer();
    if (drawerAnimator != null
        && drawerAnimator.onTouchEvent(ev))
      return true;

    return false;
  }

  public abstract void onPause();

  public abstract void updateLayout();

  public abstract void refreshAppDrawer();

  public abstract void refreshApps();

  public abstract DragController getDragController();

  public abstract Workspace getWorkspace();

  public abstract WidgetHost getWidgetHost();

  public abstract AppWidgetManager getAppWidgetManager();

  public abstract boolean isConfiguring();

  public abstract boolean isLaunchBlocked();

  public abstract boolean startOverlay(String position);

  public abstract LaunchListener getLaunchListener();

  public abstract boolean isAllAppsOpen();

  public abstract boolean isDrawerOpen();

  public abstract boolean isWorkspaceShowing();

  public abstract boolean isSearchActive();

  public abstract NavigationDrawerAnimator getLeftDrawer();

  public abstract NavigationDrawerAnimator getRightDrawer();

  public abstract void closeAllApps();

  public abstract void closeNavigationDrawer();

  public abstract boolean dismissPopups();

  /**
   * The result is cast to FolderIcon or ShutterIcon by the close paths, and a null result skips
   * the close animation.
   */
  public abstract View getViewForItem(ItemInfo item);

  public abstract ViewGroup getContainerView(final int screenIndex);

  public abstract ArrayList<ShortcutAndWidgetContainer> getShortcutContainers();

  public abstract Rect getWorkspaceRect();

  public abstract void onDetached();

  @Override
  public abstract SharedPreferences getPreferences();

  public abstract void onShutterRequested(ShutterIcon icon);

  /**
   * Throwables from here and from placeWidgetFallback leave openShutterIcon unchecked.
   */
  public abstract void configureWidget(ShutterIcon icon, int refWidgetId) throws Throwable;

  public abstract void placeWidgetFallback(ShutterIcon icon, int refWidgetId) throws Throwable;

  public abstract int getCellSpan(Constant.CellType cellType);

  public interface IntentHandler {
    void handleIntent(Intent intent);
  }
}
