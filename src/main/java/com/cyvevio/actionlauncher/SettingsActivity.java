/*
 * Builds and drives the launcher settings screen. onCreate inflates the preference XML, keeps each
 * preference by key and removes entries by platform version or by Constant.isEnabled. onResume
 * reads stored values back into the widgets and attaches click listeners from the unnamed package.
 * When b5 reports false, onResume also swaps in a banner layout, forces free values and strips
 * locked entries. While the screen is visible, onSharedPreferenceChanged reloads
 * LauncherPreferences for the changed key, refreshes summaries and reverts locked list choices
 * behind an upgrade dialog. The one-swipe overlay service starts when its subscreen opens and
 * stops on back, HOME or leaving. Static accessors let the listener classes reach private state.
 */
package com.cyvevio.actionlauncher;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.launcher2.LauncherApplication;
import com.cyvevio.actionlauncher.pro.R;
import com.cyvevio.overlay.LauncherOverlayService;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppSlotClickListener;
import unnamed.DonateClickListener;
import unnamed.OtherAppsClickListener;
import unnamed.AppPickerItemProvider;
import unnamed.OneSwipeScreenClickListener;
import unnamed.RegionMarginsClickListener;
import unnamed.BlacklistedAppsClickListener;
import unnamed.OverlayImageClickListener;
import unnamed.LoadFromDownloadsClickListener;
import unnamed.UpgradeClickListener;
import unnamed.AutoCacheClickListener;
import unnamed.DisplayUtils;
import unnamed.ShowNotificationBarClickListener;
import unnamed.LicenseChecker;
import unnamed.BackupLocationUtils;
import unnamed.ImportClickListener;
import unnamed.BackupClickListener;
import unnamed.TransparentBarClickListener;
import unnamed.WorkspacePagesClickListener;
import unnamed.HotseatColumnsClickListener;
import unnamed.RestoreClickListener;
import unnamed.IconPackInfo;
import unnamed.IconPackClickListener;
import unnamed.ScreenPaddingClickListener;
import unnamed.RestartClickListener;
import unnamed.LicensesClickListener;
import unnamed.WorkspaceGridClickListener;
import unnamed.TermsClickListener;
import unnamed.PrivacyClickListener;
import unnamed.CreditsClickListener;
import unnamed.VersionClickListener;
import unnamed.ResourceInitializer;
import unnamed.WhatsNewClickListener;
import unnamed.TutorialClickListener;
import unnamed.SayThanksClickListener;
import unnamed.GetProClickListener;
import unnamed.DefaultLauncherClickListener;
import unnamed.FaqClickListener;
import unnamed.IconScaleClickListener;
import unnamed.HiddenAppsClickListener;
import unnamed.DoubleTapClickListener;
import unnamed.OkGoogleClickListener;
import unnamed.QuickpageGridClickListener;
import unnamed.RobotoFontClickListener;
import unnamed.OneSwipeToggleClickListener;
import unnamed.UnreadCountClickListener;
import unnamed.UnreadExternalAppClickListener;
import unnamed.IconPackProClickListener;
import unnamed.UnreadCountChangeListener;
import unnamed.DefaultPageClickListener;

public class SettingsActivity
    extends PreferenceActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener
{

    /**
     * Time of the last upgrade dialog in wall-clock milliseconds. showUpgradeDialog ignores calls
     * that come within 100 ms of it. It starts at 0, so the first call always passes.
     */
    private long lastDialogTime;
    
    /**
     * Starting value for counter on each new instance. getDefaultIndex also returns it.
     */
    private static int initialPage = 7;
    
    private int counter = initialPage;

    /**
     * Static, so it is shared by all instances. onPause sets it to the wall-clock time of each
     * pause, and it stays 0 until the first pause.
     */
    public static long lastPauseTime = 0L;
    
    
    /**
     * The static accessors below let listener classes in another package read and write this
     * activity's fields. Each setter returns the value it stored, so it can be used inside an
     * expression.
     */
    public static int getDefaultIndex() { return initialPage; }
    public static int getCounter(SettingsActivity activity) { return activity.counter; }
    /**
     * Post-decrement, so it returns the value before the change: the first call on a new instance
     * returns 7 and leaves counter at 6.
     */
    public static int decrementCounter(SettingsActivity activity) { return activity.counter--; }
    public static ScaleSettingChoice getScaleChoice(SettingsActivity activity) { return activity.scaleChoice; }
    public static int getPendingIndex(SettingsActivity activity) { return activity.pendingIndex; }
    public static int getWorkspaceIndex(SettingsActivity activity) { return activity.workspaceIndex; }
    public static int getDockIndex(SettingsActivity activity) { return activity.dockIndex; }
    public static int getPendingValue(SettingsActivity activity) { return activity.pendingValue; }

    /**
     * Only this setter writes dockIndex in this class.
     */
    public static int setDockIndex(SettingsActivity activity, int value)
    {
        activity.dockIndex = value;
        return value;
    }

    public static int setPendingValue(SettingsActivity activity, int value)
    {
        activity.pendingValue = value;
        return value;
    }

    public static int setPendingIndex(SettingsActivity activity, int value)
    {
        activity.pendingIndex = value;
        return value;
    }

    /**
     * Only this setter writes workspaceIndex in this class.
     */
    public static int setWorkspaceIndex(SettingsActivity activity, int value)
    {
        activity.workspaceIndex = value;
        return value;
    }

    public static ScaleSettingChoice setScaleChoice(SettingsActivity activity, ScaleSettingChoice choice)
    {
        activity.scaleChoice = choice;
        return choice;
    }

    public static CheckBoxPreference getShowNotificationBar(SettingsActivity activity) { return activity.showNotificationBar; }
    public static CheckBoxPreference getTransparentNotificationBar(SettingsActivity activity) { return activity.transparentNotificationBar; }
    public static CheckBoxPreference getOkGoogle(SettingsActivity activity) { return activity.okGoogle; }
    public static CheckBoxPreference getRobotoFont(SettingsActivity activity) { return activity.robotoFont; }
    public static SwitchPreference getUnreadCountEnabled(SettingsActivity activity) { return activity.unreadCountEnabled; }
    /**
     * Delegates to formatHeightLabel so that outside classes can build the label.
     */
    public static String getHeightLabel(SettingsActivity activity, int heightPixels) { return activity.formatHeightLabel(heightPixels); }


    public int workspaceIndex;
    public int dockIndex;
    
    /**
     * The group of icons a scale setting applies to. getScaleChoiceId maps each constant to a
     * fixed id.
     */
    public static enum ScaleSettingChoice {
        All,
        Workspace,
	    Hotseat,
	    Sidepage,
	    Folder
    }
    
    /**
     * onCreate resets this to All before any preference is inflated. setScaleChoice changes it
     * afterwards.
     */
    public ScaleSettingChoice scaleChoice;
    public int pendingValue;
    public int pendingIndex;
    public Toast toast;

    /**
     * Each preference field is looked up once in onCreate by its XML key, and onResume and the
     * change callback then work through these references. Several uses null-check their field,
     * because findPreference returns null for a key the inflated XML lacks.
     */
    private Preference workspacePages;
    private Preference workspaceGrid;
    private Preference quickpageGrid;
    private Preference iconScale;
    private Preference screenPadding;
    private Preference hotseatColumns;
    private Preference hiddenApps;
    public Preference defaultWorkspacePage;
    private ListPreference lockDeviceShortcut;
    private ListPreference coverShutterIndicators;
    private CheckBoxPreference quickdrawerHomeToggle;
    private CheckBoxPreference autoCoverWidgets;
    private CheckBoxPreference widgetResizeHack;
    private CheckBoxPreference wallpaperHeightHack;
    private CheckBoxPreference actionBarToggle;
    private ListPreference dockStyle;
    private ListPreference quickDrawerTabs;
    private ListPreference appDrawerBackground;
    private ListPreference showSectionIndex;
    private ListPreference openCoverMethod;
    private Preference doubleTapDelay;
    private ListPreference screenOrientation;
    private ListPreference quickpageBackground;
    private SwitchPreference quickpageEnabled;
    private SwitchPreference dockEnabled;
    private CheckBoxPreference scrollingWallpaper;
    private ListPreference headerDisplayType;
    private ListPreference searchType;
    private Preference restart;
    private CheckBoxPreference homeButtonAppDrawerToggle;
    private CheckBoxPreference swipeDownNotifications;
    private CheckBoxPreference swipeUpRecents;
    private CheckBoxPreference kitkatFolderStyle;
    
    private CheckBoxPreference workspaceShowLabels;
    private CheckBoxPreference sidepageShowLabels;
    private CheckBoxPreference folderShowLabels;
    
    private Preference iconPack;

    /**
     * onPreferenceTreeClick compares the clicked preference with this field by identity.
     * isOneSwipeScreenShown reads its dialog.
     */
    private PreferenceScreen oneSwipeScreen;
    private SwitchPreference oneSwipeEnabled;
    private Preference oneSwipeRegionMargins;
    private CheckBoxPreference oneSwipeQuickList;
    private CheckBoxPreference oneSwipeQuickPage;
    private ListPreference oneSwipeAutoQuickPageMode;
    private Preference oneSwipeBlacklistedApps;
    private CheckBoxPreference oneSwipeAppChangePulse;
    private CheckBoxPreference oneSwipeShowNotification;
    private CheckBoxPreference oneSwipeDebugDrawing;
	private Preference oneSwipeOngoingNotification;
	private Preference oneSwipeOverlayImage;

    private Preference unreadExternalApp;
    private PreferenceScreen unreadCountScreen;
    private SwitchPreference unreadCountEnabled;
	private Preference unreadPhoneApp;
	private Preference unreadSmsApp;
	private Preference unreadCalendarApp;
	private Preference unreadGmailApp;

    private Preference importSettings;
    private Preference backup;
    private Preference restore;
    private Preference backupLocation;

    private CheckBoxPreference robotoFont;
    private CheckBoxPreference quickDrawerAutoHideDraggedApps;
	private CheckBoxPreference showWorkspaceShadow;
    private CheckBoxPreference showNotificationBar;
    private CheckBoxPreference transparentNotificationBar;
    private CheckBoxPreference okGoogle;
    private Preference tutorial;

    private Preference getPro;
    private Preference sayThanks;
    private Preference donate;
    private Preference faq;

    private Preference osl;
    private Preference credits;
	private Preference termsOfService;
	private Preference privacyPolicy;
    private Preference version;
    private Preference whatsNew;

    private CheckBoxPreference autoCacheResources;
    private Preference loadFromDownloads;
    
    /**
     * Static bridge to the private bindAppPreference. Outside listeners use it to rebind an
     * unread-count app slot after a new app is picked.
     */
    public static void bindAppSlot(
        SettingsActivity settingsActivity, PackageManager packageManager,
        Preference pref, String key, int titleId)
    {
        settingsActivity.bindAppPreference(packageManager, pref, key, titleId);
    }

    /**
     * Table of differences read by decodeBytes. onResume also passes entries of it as arguments to
     * decodeBytes.
     */
    private static final byte[] scrambleTable =
    {
        96, 63, 125, 112, 0, -17, 34, -19, -4, -10, 8, -8, 0, 26, -39, 6, -11, -15, 8,
        -16, 1, 4, 3, 52, -55, -14, -1, -8, 13, -11, -8, 68, -68, 1, 61, -36, -19, -4,
        -10, 8, -8, 0, 22, -22, -15, 11, -8, 0, -15, 15, -15, -3, 8, -8, -1, 30, -21,
        -14, 6, -15, 8, -16, 1, 4, 3, 52, -55, -14, -1, -8, 13, -11, -8, 68, -68, 1,
        61, -36, -19, -4, -10, 8, -8, 0, 26, -39, 6, -11
    };

    /**
     * Pairs an AppSlotClickListener with the preference it updates. createAppPickerDialog passes
     * it on to the picker's selection listener.
     */
    public static final class PreferenceTarget
    {
        public AppSlotClickListener listener;
        public Preference preference;

        public PreferenceTarget( AppSlotClickListener appSlotClickListener, Preference storedPreference )
        {
            listener = appSlotClickListener;
            preference = storedPreference;
        }
    }

    @Override
    protected void onCreate( Bundle bundle )
    {
		// The theme has to be set before super.onCreate builds the window, or it does not apply to
		// this activity.
		setTheme( R.style.Theme_Settings );
		
        super.onCreate( bundle );
        ResourceInitializer.initialize( getApplicationContext() );

        // The Up arrow arrives in onOptionsItemSelected as android.R.id.home, which finishes the
        // activity.
        getActionBar().setDisplayHomeAsUpEnabled( true );
        
        // With readAgain false, the XML defaults are written into shared preferences only on the
        // first run, so values the user already saved are not overwritten.
        PreferenceManager.setDefaultValues( this, R.xml.preferences, false);
        scaleChoice = ScaleSettingChoice.All;
        // Must come before the findPreference calls below, which search only the inflated tree.
        addPreferencesFromResource( R.xml.preferences );
        PreferenceScreen root = getPreferenceScreen();
        PreferenceScreen labsScreen = (PreferenceScreen) findPreference( "preference_screen_labs" );

        workspaceGrid = root.findPreference( "preference_workspace_grid" );
        iconScale = root.findPreference( "preference_workspace_icon_scale");
        screenPadding = root.findPreference( "preference_screen_padding" );
        showWorkspaceShadow = (CheckBoxPreference) root.findPreference( "preference_show_workspace_shadow" );
        showNotificationBar = (CheckBoxPreference) root.findPreference("preference_show_notification_bar");
        transparentNotificationBar = (CheckBoxPreference) root.findPreference("preference_transparent_notification_bar_tw");

        // When the flag is off, the entry is detached from the labs screen but the field keeps the
        // object. onResume checks Constant.isEnabled again before using it.
        if (!Constant.isEnabled())
        {
            labsScreen.removePreference(transparentNotificationBar);
        }
        
        quickpageEnabled =  (SwitchPreference) root.findPreference( "preference_quickpage_enabled" );

        quickpageGrid =  root.findPreference( "preference_quickpage_grid" );
        quickDrawerAutoHideDraggedApps = (CheckBoxPreference) root.findPreference( "preference_quick_drawer_auto_hide_dragged_apps" );
        dockEnabled = (SwitchPreference) root.findPreference( "preference_dock_enabled" );
        hotseatColumns = root.findPreference( "preference_hotseat_columns" );
        dockStyle = (ListPreference) root.findPreference( "preference_dock_style" );
        scrollingWallpaper = (CheckBoxPreference) root.findPreference( "preference_scrolling_wallpaper" );
        hiddenApps = root.findPreference( "preference_hidden_apps" );
        workspacePages = root.findPreference( "preference_workspace_pages");
        defaultWorkspacePage = root.findPreference( "preference_default_workspace_page" );
        headerDisplayType = (ListPreference) root.findPreference( "preference_header_display_type" );

        workspaceShowLabels = (CheckBoxPreference) root.findPreference( "preference_workspace_show_labels" );
        sidepageShowLabels = (CheckBoxPreference) root.findPreference( "preference_sidepage_show_labels" );
        folderShowLabels = (CheckBoxPreference) root.findPreference( "preference_folder_show_labels" );

        iconPack = root.findPreference( "preference_icon_pack" );

        quickDrawerTabs = (ListPreference) root.findPreference( "preference_quick_drawer_tabs" );
        appDrawerBackground = (ListPreference) root.findPreference( "preference_app_drawer_background" );
        showSectionIndex = (ListPreference) root.findPreference( "preference_show_section_index" );
        openCoverMethod = (ListPreference) root.findPreference( "preference_open_cover_method" );
        quickpageBackground = (ListPreference) root.findPreference( "preference_quickpage_background" );
        doubleTapDelay = root.findPreference( "preference_double_tap_delay" );
        searchType = (ListPreference) root.findPreference( "preference_search_type" );

        homeButtonAppDrawerToggle = (CheckBoxPreference) root.findPreference( "preference_home_button_app_drawer_toggle" );
        swipeDownNotifications = (CheckBoxPreference) root.findPreference( "preference_swipe_down_notifications" );
        swipeUpRecents = (CheckBoxPreference) root.findPreference( "preference_swipe_up_recents" );
        screenOrientation = (ListPreference) root.findPreference( "preference_screen_orientation" );
        kitkatFolderStyle = (CheckBoxPreference) root.findPreference( "preference_kitkat_folder_style" );
        wallpaperHeightHack = (CheckBoxPreference) root.findPreference( "preference_wallpaper_height_hack" );
        // On KitKat and later, the entry leaves the labs screen, but the field stays set, so
        // onResume still calls setChecked on the detached object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            labsScreen.removePreference( wallpaperHeightHack );
        }
        widgetResizeHack =  (CheckBoxPreference) root.findPreference( "preference_widget_resize_hack" );
		
		CheckBoxPreference okGooglePreference = (CheckBoxPreference) root.findPreference( "preference_ok_google" );

        // okGoogle stays null below KitKat. onResume null-checks it, and the entry is removed from
        // the shortcuts screen instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            okGoogle = okGooglePreference;
        }
        else
        {
            PreferenceScreen shortcutsScreen = (PreferenceScreen) findPreference( "preference_shortcuts" );
            shortcutsScreen.removePreference( okGooglePreference );
        }
        
        lockDeviceShortcut = (ListPreference) root.findPreference( "preference_lock_device_shortcut" );
        coverShutterIndicators = (ListPreference) root.findPreference( "preference_show_cover_shutter_indicators" );
        actionBarToggle = (CheckBoxPreference) root.findPreference( "preference_action_bar_toggle" );
        quickdrawerHomeToggle = (CheckBoxPreference) root.findPreference( "preference_quickdrawer_home_toggle" );
        autoCoverWidgets = (CheckBoxPreference) root.findPreference( "preference_auto_cover_widgets" );
        autoCacheResources = (CheckBoxPreference) root.findPreference( "preference_auto_cache_resources" );
        
        robotoFont =  (CheckBoxPreference) root.findPreference( "preference_use_roboto_font" );

        oneSwipeScreen = (PreferenceScreen) root.findPreference( "preference_screen_one_swipe" );
        oneSwipeEnabled = (SwitchPreference) root.findPreference( "preference_one_swipe_enabled" );
        oneSwipeRegionMargins = root.findPreference( "preference_one_swipe_region_margins" );
        oneSwipeAutoQuickPageMode = (ListPreference) root.findPreference( "preference_one_swipe_auto_quick_page_mode" );
        oneSwipeQuickList = (CheckBoxPreference) root.findPreference( "preference_one_swipe_quick_list" );
        oneSwipeQuickPage = (CheckBoxPreference) root.findPreference( "preference_one_swipe_quick_page" );
        oneSwipeBlacklistedApps = root.findPreference( "preference_one_swipe_blacklisted_apps" );
        oneSwipeAppChangePulse = (CheckBoxPreference) root.findPreference( "preference_one_swipe_app_change_pulse" );
        oneSwipeShowNotification = (CheckBoxPreference) root.findPreference( "preference_one_swipe_show_notification" );
        oneSwipeDebugDrawing = (CheckBoxPreference) root.findPreference( "preference_one_swipe_debug_drawing" );
        oneSwipeOngoingNotification = root.findPreference("preference_one_swipe_ongoing_notification");
        oneSwipeOverlayImage = root.findPreference("preference_one_swipe_overlay_image");

        unreadExternalApp = root.findPreference( "preference_unread_count_external_app" );

        unreadCountScreen = (PreferenceScreen) root.findPreference( "preference_unread_count_screen" );
        unreadCountEnabled = (SwitchPreference) root.findPreference( "preference_unread_count_enabled" );
        unreadPhoneApp = root.findPreference( "preference_unread_count_phone_app" );
        unreadSmsApp = root.findPreference( "preference_unread_count_sms_app" );
        unreadCalendarApp = root.findPreference( "preference_unread_count_calendar_app" );
        unreadGmailApp = root.findPreference( "preference_unread_count_gmail_app" );

        importSettings = root.findPreference( "preference_import" );
        backup = root.findPreference( "preference_backup" );
        restore = root.findPreference( "preference_restore" );
        backupLocation = root.findPreference( "preference_backup_location" );
        
        restart = root.findPreference( "preference_restart" );

        tutorial = root.findPreference( "preference_tutorial" );
        osl = root.findPreference( "preference_osl" );
        credits = root.findPreference( "preference_credits" );
		termsOfService = root.findPreference( "preference_terms_of_service" );
		privacyPolicy = root.findPreference( "preference_privacy_policy" );
		version = root.findPreference( "preference_version" );
		whatsNew = root.findPreference( "preference_whats_new" );

		getPro = root.findPreference( "preference_get_pro" );
		sayThanks = root.findPreference( "preference_say_thanks" );
		donate = root.findPreference( "preference_donate" );
        faq = root.findPreference( "preference_faq" );

        loadFromDownloads = root.findPreference( "preference_load_from_downloads" );
        
        // Runs after the version-dependent removals above. If only one child is left in the labs
        // screen, the whole screen is dropped from the root.
        if (labsScreen.getPreferenceCount() == 1)
        {
            getPreferenceScreen().removePreference( labsScreen );
        }
    }

    /**
     * Stops the overlay service unconditionally, then restarts it only when one-swipe is stored as
     * enabled (false if the key is absent) and b5 returns true. In every other case the call ends
     * as a plain stop. Callers are onPreferenceTreeClick, onResume while the subscreen is open,
     * and the system-settings menu item.
     */
    public final void startOverlayService()
    {
        LauncherOverlayService.stop();

        SharedPreferences prefs = LauncherPreferences.getInstance().preferences;

        if (!prefs.getBoolean( "preference_one_swipe_enabled", false ))
        {
            return;
        }
        
        if (!b5())
        {
            return;
        }
        
        // The force_show extra is sent to the service with the start request.
        Intent intent = new Intent( this, LauncherOverlayService.class );
        intent.putExtra( "force_show", true );
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for this service and
        // replaces its extras with the current ones.
        PendingIntent pendingIntent = PendingIntent.getService( this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        try
        {
            // If the pending intent was cancelled, the exception is swallowed and the service
            // stays stopped from the call at the top.
            pendingIntent.send( this, 0, intent );
        }
        catch (PendingIntent.CanceledException e)
        {
        }
    }

    @Override
    public boolean onPreferenceTreeClick( PreferenceScreen preferenceScreen, Preference pref )
    {
        // Opening the one-swipe screen starts the overlay; onBackPressed and leaving by HOME while
        // that screen shows stop it.
        if (oneSwipeScreen == pref)
        {
            startOverlayService();
        }

        return super.onPreferenceTreeClick( preferenceScreen, pref );
    }

    @Override
    public void onBackPressed()
    {
        // Stops the overlay before the default back handling, whichever screen is showing.
        LauncherOverlayService.stop();

        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        if (keyCode == KeyEvent.KEYCODE_HOME)
        {
            // If the key does reach this method while the one-swipe subscreen is open, the overlay
            // is stopped and the key is consumed by returning true.
            if (isOneSwipeScreenShown())
            {
                LauncherOverlayService.stop();

                return true;
            }
        }

        return super.onKeyDown( keyCode, event );
    }

    // HOME itself never reaches onKeyDown; leaving by it is reported here.
    @Override
    protected void onUserLeaveHint()
    {
        if (isOneSwipeScreenShown())
        {
            LauncherOverlayService.stop();
        }

        super.onUserLeaveHint();
    }

    // A nested screen shows as a dialog over the root screen, which getPreferenceScreen keeps.
    private boolean isOneSwipeScreenShown()
    {
        // getDialog returns null until the subscreen has been opened at least once, so the null
        // test has to come before isShowing.
        return oneSwipeScreen.getDialog() != null && oneSwipeScreen.getDialog().isShowing();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        // Returning true below makes the inflated settings menu appear.
        inflater.inflate(R.menu.settings, menu);
        
        return true;
    }

    @Override
    protected void onResume()
    {
        // All binding below runs on every resume, so listeners are recreated and summaries re-read
        // each time the user returns from another screen or app.
        super.onResume();
        
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( this );
        // Holds the negation of b5 taken once at entry. Many branches below call b5 again, and
        // each of those calls repeats the reflective lookup.
        boolean un借用 = !b5();
        
        PreferenceCategory generalRootCategory = (PreferenceCategory) findPreference( "preference_category_general_root" );

        // getEntry is null when no stored value matches an entry. Setting index 0 stores that
        // entry's value, so the summary below is never empty. The other list preferences below
        // follow the same pattern with their own default index.
        if (null == headerDisplayType.getEntry())
        {
			headerDisplayType.setValueIndex( 0 );
        }
        headerDisplayType.setSummary( headerDisplayType.getEntry() );

        workspacePages.setOnPreferenceClickListener( new WorkspacePagesClickListener( this, sharedPreferences ));
        updateWorkspacePagesSummary();

        defaultWorkspacePage.setOnPreferenceClickListener( new DefaultPageClickListener( this, sharedPreferences ));
        // The default page is stored zero-based and shown one-based: a stored 0 displays as "1".
        defaultWorkspacePage.setSummary( "" + (LauncherPreferences.getInstance().getWorkspaceDefaultPage() + 1) );

        workspaceGrid.setOnPreferenceClickListener( new WorkspaceGridClickListener( this, sharedPreferences ));
        updateWorkspaceGridSummary();

        // Without the unlock, the entry is shown with the banner layout, but it still gets its
        // click listener.
        if (!b5())
        {
            iconScale.setLayoutResource( R.layout.preference_pro_banner );
        }
        iconScale.setOnPreferenceClickListener( new IconScaleClickListener( this, sharedPreferences ));
        
        // For a persistent preference, setChecked also writes the value, so the stored flag is
        // reset to false on every resume.
        if (null != quickDrawerAutoHideDraggedApps)
        {
            quickDrawerAutoHideDraggedApps.setChecked( false );
        }
		
		showWorkspaceShadow.setChecked( LauncherPreferences.getInstance().preferences.getBoolean( "preference_show_workspace_shadow", true ));

        // Without the unlock, the box is forced on and clicks go to
        // ShowNotificationBarClickListener. With the unlock, it shows the stored value, which
        // defaults to true.
        if (null != showNotificationBar)
        {
            if (!b5())
            {
                if (!b5())
            	{
                	showNotificationBar.setLayoutResource( R.layout.preference_pro_banner );
            	}

                showNotificationBar.setChecked( true );
				
				showNotificationBar.setOnPreferenceClickListener( new ShowNotificationBarClickListener( this ));
            }
            else
            {
                LauncherPreferences preferences = LauncherPreferences.getInstance();
                showNotificationBar.setChecked( !b5() ? true : preferences.preferences.getBoolean("preference_show_notification_bar", true));
            }
        }

        // Guarded by the same Constant.isEnabled flag that removed this entry in onCreate. Without
        // the unlock it is forced off; otherwise it shows the stored value, which defaults to
        // false.
        if (null != transparentNotificationBar && Constant.isEnabled())
        {
            if (!b5())
            {
                if (!b5())
            	{
                	transparentNotificationBar.setLayoutResource( R.layout.preference_pro_banner );
            	}

                transparentNotificationBar.setChecked( false );
				
				transparentNotificationBar.setOnPreferenceClickListener( new TransparentBarClickListener( this ));
            }
            else
            {
                LauncherPreferences preferences = LauncherPreferences.getInstance();
                transparentNotificationBar.setChecked( !b5() ? false : preferences.preferences.getBoolean("preference_transparent_notification_bar_tw", false));
            }
        }
        
        // The three label toggles are read from the default shared preferences, and each defaults
        // to true.
        boolean workspaceShowLabelsChecked = sharedPreferences.getBoolean( "preference_workspace_show_labels", true );
        workspaceShowLabels.setChecked( workspaceShowLabelsChecked );

        boolean sidePageShowLabelsChecked = sharedPreferences.getBoolean( "preference_sidepage_show_labels", true );
        sidepageShowLabels.setChecked( sidePageShowLabelsChecked );

        boolean folderShowLabelsChecked = sharedPreferences.getBoolean( "preference_folder_show_labels", true );
        folderShowLabels.setChecked( folderShowLabelsChecked );

        // Without the unlock, the icon pack entry only gets the pro listener and keeps whatever
        // summary it had.
        if (un借用)
        {
        	if (!b5())
        	{
	            iconPack.setLayoutResource( R.layout.preference_pro_banner );
	        }
            iconPack.setOnPreferenceClickListener( new IconPackProClickListener( this ));
        }
        else
        {
            // If loadIconPacks returns null, no listener is attached and the summary is left as it
            // was. updateIconPackSummary needs a non-null list because it iterates it.
            ArrayList<IconPackInfo> iconPackInfoList = IconPackInfo.loadIconPacks( this );
            if (null != iconPackInfoList)
            {
                iconPack.setOnPreferenceClickListener( new IconPackClickListener( this, sharedPreferences ));
                updateIconPackSummary( iconPackInfoList );
            }
        }
		
		screenPadding.setOnPreferenceClickListener( new ScreenPaddingClickListener( this, sharedPreferences ));

		dockEnabled.setChecked( LauncherPreferences.getInstance().preferences.getBoolean( "preference_dock_enabled", true ));
        hotseatColumns.setOnPreferenceClickListener( new HotseatColumnsClickListener( this, sharedPreferences ));
        updateHotseatSummary();
        
        if (!b5())
        {
            hiddenApps.setLayoutResource( R.layout.preference_pro_banner );
        }
        hiddenApps.setOnPreferenceClickListener( new HiddenAppsClickListener( this ));

        if (null == dockStyle.getEntry())
        {
			dockStyle.setValueIndex( 2 );
        }
        dockStyle.setSummary(dockStyle.getEntry());
        
        if (null == quickDrawerTabs.getEntry())
        {
            quickDrawerTabs.setValueIndex( 2 );
        }
        quickDrawerTabs.setSummary( quickDrawerTabs.getEntry() );

        // Without the unlock, the background is forced back to index 2 on every resume, even when
        // a valid value is stored. With the unlock, index 2 is used only when no entry matches.
        // onSharedPreferenceChanged reverts later edits to the same index.
        if (null != appDrawerBackground)
        {
            if (null == appDrawerBackground.getEntry() || un借用)
            {
                appDrawerBackground.setValueIndex( 2 );
            }
            if (un借用 && !b5())
            {
                appDrawerBackground.setLayoutResource( R.layout.preference_pro_banner );
            }
            appDrawerBackground.setSummary( appDrawerBackground.getEntry() );
        }

        // Same forcing rule as the app drawer background: index 2 without the unlock, or whenever
        // no entry matches.
        if (null != quickpageBackground)
        {
            if (null == quickpageBackground.getEntry() || un借用)
            {
                quickpageBackground.setValueIndex( 2 );
            }
            if (un借用 && !b5())
            {
                quickpageBackground.setLayoutResource( R.layout.preference_pro_banner );
            }
            quickpageBackground.setSummary( quickpageBackground.getEntry() );
        }
        
        if (null != showSectionIndex)
        {
	        if (null == showSectionIndex.getEntry())
	        {
	    		showSectionIndex.setValueIndex( 0 );
	        }
	        showSectionIndex.setSummary(showSectionIndex.getEntry());
        }

        // Falls back to index 1 rather than 0 when nothing valid is stored.
        if (null == openCoverMethod.getEntry())
        {
			openCoverMethod.setValueIndex( 1 );
        }
        openCoverMethod.setSummary(openCoverMethod.getEntry());

        // The delay is stored in milliseconds and shown in seconds with three decimals: the
        // default 195 becomes "0.195", followed by the suffix string and a period. The entry is
        // enabled only while the cover opens by double tap.
        int delay = sharedPreferences.getInt("preference_double_tap_delay", 195);
        String delaySeconds = String.format( "%.3f", delay / 1000.0 );
        doubleTapDelay.setSummary( delaySeconds + " " + getString( R.string.double_tap_time_suffix ) + "." );
        doubleTapDelay.setOnPreferenceClickListener( new DoubleTapClickListener( this, sharedPreferences ));
        doubleTapDelay.setEnabled( LauncherPreferences.getInstance().coverOpensByDoubleTap );

        if (null == searchType.getEntry())
        {
			searchType.setValueIndex( 0 );
        }
        searchType.setSummary( searchType.getEntry() );
        
        if (null != homeButtonAppDrawerToggle)
        {
            boolean homeButtonAppDrawerToggleChecked = sharedPreferences.getBoolean( "preference_home_button_app_drawer_toggle", true );
            homeButtonAppDrawerToggle.setChecked( homeButtonAppDrawerToggleChecked );
        }
        
		boolean swipeDownNotificationsChecked = sharedPreferences.getBoolean( "preference_swipe_down_notifications", true );
        swipeDownNotifications.setChecked( swipeDownNotificationsChecked );

        boolean swipeUpRecentsChecked = sharedPreferences.getBoolean( "preference_swipe_up_recents", true );
        swipeUpRecents.setChecked( swipeUpRecentsChecked );

        // With nothing valid stored, index 0 is chosen when the launcher's default orientation
        // string is "auto_rotate", otherwise index 1.
        if (null == screenOrientation.getEntry())
        {
            screenOrientation.setValueIndex(
                LauncherPreferences.getInstance().defaultScreenOrientation.equals( "auto_rotate" ) ? 0 : 1 );
        }
        screenOrientation.setSummary( screenOrientation.getEntry() );
        
        // Without the unlock, only the banner is applied here. Changing the value later is
        // reverted to index 0 in onSharedPreferenceChanged.
        if (null == coverShutterIndicators.getEntry())
        {
            coverShutterIndicators.setValueIndex( 0 );
        }
        coverShutterIndicators.setSummary( coverShutterIndicators.getEntry() );
        
        if (un借用)
        {
            if (!b5())
            {
                coverShutterIndicators.setLayoutResource( R.layout.preference_pro_banner );
            }
        }
        
        // Without the unlock, a change to the shortcut is likewise reverted to index 0 in
        // onSharedPreferenceChanged.
        if (null == lockDeviceShortcut.getEntry())
        {
            lockDeviceShortcut.setValueIndex( 0 );
        }
        lockDeviceShortcut.setSummary( lockDeviceShortcut.getEntry() );

        if (un借用)
        {
            if (!b5())
            {
                lockDeviceShortcut.setLayoutResource( R.layout.preference_pro_banner );
            }
        }

        // okGoogle is non-null only on KitKat and later. Without the unlock it is forced off and
        // routed to its pro listener.
        if (null != okGoogle)
        {
            if (un借用)
            {
                if (!b5())
                {
                    okGoogle.setLayoutResource( R.layout.preference_pro_banner );
                }
                okGoogle.setChecked( false );
                okGoogle.setOnPreferenceClickListener( new OkGoogleClickListener( this ));
            }
        }
        
        quickpageEnabled.setChecked( LauncherPreferences.getInstance().preferences.getBoolean( "preference_quickpage_enabled", true ));

        widgetResizeHack.setChecked( LauncherPreferences.getInstance().preferences.getBoolean( "preference_widget_resize_hack", false ));
        wallpaperHeightHack.setChecked( LauncherPreferences.getInstance().preferences.getBoolean( "preference_wallpaper_height_hack", false ));

        actionBarToggle.setChecked( LauncherPreferences.getInstance().preferences.getBoolean( "preference_action_bar_toggle", false ));

        boolean quickdrawerHomeToggleChecked = LauncherPreferences.getInstance().preferences.getBoolean( "preference_quickdrawer_home_toggle", true );
        quickdrawerHomeToggle.setChecked( quickdrawerHomeToggleChecked );

        boolean autoCoverChecked = LauncherPreferences.getInstance().preferences.getBoolean( "preference_auto_cover_widgets", true );
        autoCoverWidgets.setChecked( autoCoverChecked );

        // The summary string is chosen by platform version: the ICS text below Jelly Bean, the
        // Jelly Bean text from then on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            autoCoverWidgets.setSummary( R.string.preference_auto_cover_widgets_summary_ics );
        }
        else
        {
            autoCoverWidgets.setSummary( R.string.preference_auto_cover_widgets_summary_jb );
        }

        if (null != quickpageGrid)
        {
            quickpageGrid.setOnPreferenceClickListener( new QuickpageGridClickListener( this, sharedPreferences ));
            updateQuickpageGridSummary();
        }

        // Without the unlock, the checkbox shows false whatever is stored. The listener is
        // attached in both cases.
        boolean robotoValue = un借用 ? false : LauncherPreferences.getInstance().preferences.getBoolean( "preference_use_roboto_font", false );
        robotoFont.setChecked(robotoValue);
        robotoFont.setOnPreferenceClickListener(new RobotoFontClickListener(this));

        if (un借用)
        {
        	if (!b5())
        	{
	            robotoFont.setLayoutResource( R.layout.preference_pro_banner );
	        }
        }
		
		// One listener instance is shared by several one-swipe checkboxes below.
		OneSwipeToggleClickListener oneSwipeToggleClickListener = new OneSwipeToggleClickListener( this );

        // Without the unlock, the unread-count subscreen becomes a banner with its app, warning,
        // external-app and enable entries removed. The categories are looked up again on each
        // resume and null-checked, because after the first resume they are already gone.
        if (un借用)
        {
        	if (!b5())
        	{
                unreadCountScreen.setLayoutResource( R.layout.preference_pro_banner );
            }
            unreadCountScreen.setOnPreferenceClickListener( new UnreadCountClickListener( this ));

            PreferenceCategory unreadCountCategory = (PreferenceCategory) unreadCountScreen.findPreference( "preference_unread_count_apps_category" );
            if (null != unreadCountCategory)
            {
                unreadCountScreen.removePreference( unreadCountCategory );
            }

            PreferenceCategory unreadCountWarningCategory = (PreferenceCategory) unreadCountScreen.findPreference( "preference_unread_count_warning" );
            if (null != unreadCountWarningCategory)
            {
                unreadCountScreen.removePreference( unreadCountWarningCategory );
            }

            unreadCountScreen.removePreference( unreadExternalApp );

            unreadCountScreen.removePreference( unreadCountEnabled );
        }
        else
        {
		    // With the unlock, each of the four app slots shows its cached app label and icon, and
		    // opens the picker when clicked.
		    PackageManager packageManager = getPackageManager();
            
            unreadExternalApp.setOnPreferenceClickListener( new UnreadExternalAppClickListener( this ));

            unreadCountEnabled.setOnPreferenceChangeListener( new UnreadCountChangeListener( this ));
            
            bindAppPreference( packageManager, unreadPhoneApp, "preference_unread_count_phone_app", R.string.preference_unread_count_phone_app_title );
            bindAppPreference( packageManager, unreadSmsApp, "preference_unread_count_sms_app", R.string.preference_unread_count_sms_app_title );
            bindAppPreference( packageManager, unreadCalendarApp, "preference_unread_count_calendar_app", R.string.preference_unread_count_calendar_app_title );
            bindAppPreference( packageManager, unreadGmailApp, "preference_unread_count_gmail_app", R.string.preference_unread_count_gmail_app_title );
        }

        // Without the unlock, the one-swipe subscreen turns into a banner whose click goes to
        // OneSwipeScreenClickListener, and its main entries are removed.
        if (un借用)
        {
        	if (!b5())
        	{
	            oneSwipeScreen.setLayoutResource( R.layout.preference_pro_banner );
	        }
            oneSwipeScreen.setOnPreferenceClickListener( new OneSwipeScreenClickListener( this ));
            oneSwipeScreen.removePreference( oneSwipeEnabled );
            oneSwipeScreen.removePreference( oneSwipeRegionMargins );
            oneSwipeScreen.removePreference( oneSwipeQuickList );
            oneSwipeScreen.removePreference( oneSwipeQuickPage );
            oneSwipeScreen.removePreference( oneSwipeBlacklistedApps );
            oneSwipeScreen.removePreference( oneSwipeAppChangePulse );
            if (null != oneSwipeDebugDrawing)
            {
                oneSwipeScreen.removePreference( oneSwipeDebugDrawing );
            }
			oneSwipeScreen.removePreference( oneSwipeOngoingNotification );
        }
        else
        {
		    // Stored one-swipe enabled defaults to false, matching the check in
		    // startOverlayService.
		    oneSwipeEnabled.setChecked( LauncherPreferences.getInstance().preferences.getBoolean( "preference_one_swipe_enabled", false ));
			oneSwipeEnabled.setOnPreferenceClickListener( oneSwipeToggleClickListener );
			
			oneSwipeRegionMargins.setOnPreferenceClickListener( new RegionMarginsClickListener( this, sharedPreferences ));
			
			oneSwipeQuickList.setChecked( LauncherPreferences.getInstance().preferences.getBoolean( "preference_one_swipe_quick_list", true ));
			oneSwipeQuickList.setOnPreferenceClickListener( oneSwipeToggleClickListener );

			// updateQuickPageSummary sets the checked state again, and also enables or disables
			// the entry depending on whether the quick page is on.
			oneSwipeQuickPage.setChecked( LauncherPreferences.getInstance().isOneSwipeQuickPageEnabled());
            updateQuickPageSummary();
            oneSwipeQuickPage.setOnPreferenceClickListener( oneSwipeToggleClickListener );

            if (null != oneSwipeAutoQuickPageMode)
            {
                if (null == oneSwipeAutoQuickPageMode.getEntry())
                {
                    oneSwipeAutoQuickPageMode.setValueIndex( 0 );
                }
                oneSwipeAutoQuickPageMode.setSummary( oneSwipeAutoQuickPageMode.getEntry());
            }
            
            // Up to KitKat, the blacklist and change-pulse entries work. On later versions both
            // are disabled and show the unsupported summary.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
            {
    	        oneSwipeBlacklistedApps.setOnPreferenceClickListener( new BlacklistedAppsClickListener( this, sharedPreferences ));
				oneSwipeAppChangePulse.setOnPreferenceClickListener( oneSwipeToggleClickListener );
				if (null != oneSwipeShowNotification)
                {
                    oneSwipeShowNotification.setChecked(LauncherPreferences.getInstance().preferences.getBoolean("preference_one_swipe_show_notification", true));
                }
            }
            else
            {
                oneSwipeBlacklistedApps.setEnabled( false );
                oneSwipeBlacklistedApps.setSummary( R.string.unsupported_on_lollipop );
				oneSwipeAppChangePulse.setEnabled( false );
                oneSwipeAppChangePulse.setSummary( R.string.unsupported_on_lollipop );
            }
            
            // After KitKat the pulse box is always shown unchecked. Up to KitKat it shows the
            // stored value, which defaults to true.
            oneSwipeAppChangePulse.setChecked( Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ? LauncherPreferences.getInstance().preferences.getBoolean( "preference_one_swipe_app_change_pulse", true ) : false );

            // Debug drawing is reset to off on every resume. The overlay image picker is wired
            // only when the debug entry exists.
            if (null != oneSwipeDebugDrawing)
            {
                oneSwipeDebugDrawing.setChecked( false );
                oneSwipeDebugDrawing.setOnPreferenceClickListener( oneSwipeToggleClickListener );
            
                if (null != oneSwipeOverlayImage)
                {
                    oneSwipeOverlayImage.setOnPreferenceClickListener(new OverlayImageClickListener(this));
                }
            }
        }

        // Auto caching defaults to on when nothing is stored.
        if (null != autoCacheResources)
        {
            boolean autoCacheResourcesValue = LauncherPreferences.getInstance().preferences.getBoolean( "preference_auto_cache_resources", true );
            autoCacheResources.setChecked( autoCacheResourcesValue );
            autoCacheResources.setOnPreferenceClickListener( new AutoCacheClickListener( this ));
        }

        importSettings.setOnPreferenceClickListener( new ImportClickListener( this ));

        if (null != backup)
        {
            backup.setOnPreferenceClickListener( new BackupClickListener( this, sharedPreferences ));
        }

        if (null != restore)
        {
            restore.setOnPreferenceClickListener( new RestoreClickListener( this, sharedPreferences ));
        }

        if (null != backupLocation)
        {
            // The summary shows the path from BackupLocationUtils, refreshed on each resume.
            backupLocation.setSummary( BackupLocationUtils.getLocation() );
        }
        
        restart.setOnPreferenceClickListener(new RestartClickListener( this ));
        
        osl.setOnPreferenceClickListener(new LicensesClickListener( this ));
        termsOfService.setOnPreferenceClickListener(new TermsClickListener( this ));
		privacyPolicy.setOnPreferenceClickListener(new PrivacyClickListener( this ));
        credits.setOnPreferenceClickListener(new CreditsClickListener( this ));

        // Builds the version title by reflection. A method with a (String, int) signature is
        // invoked on the package manager with this package name and 0. A field named by
        // decodeBytes is then read from the returned object and appended to the title. If the
        // package is not found, the title stays as it was; any other throwable is rethrown
        // unchecked.
        try
        {
            PackageManager packageManager = getPackageManager();
            String packageName = getPackageName();
            java.lang.Object result;

            try
            {
        	    // The class name and method name both come from decodeBytes. intern gives the
        	    // canonical copy of each decoded string.
        	    result = ((Class)Class.forName(decodeBytes(scrambleTable[28], scrambleTable[4], (scrambleTable[4] | 7)).intern())).getMethod( decodeBytes(scrambleTable[4], -scrambleTable[7], (scrambleTable[15] - 1)).intern(), new Class[]{ String.class, Integer.TYPE} ).invoke( packageManager, new java.lang.Object[]{ packageName, 0 } );
            }
            catch (Throwable th)
            {
                // pass on the exception raised inside the reflected call
                throw SettingsActivity.<PackageManager.NameNotFoundException>sneakyThrow( th.getCause() );
            }

            String name = getString(R.string.preference_version_title);
            
			// The field name is decoded with a literal first argument instead of a table entry.
			String field = decodeBytes(45, scrambleTable[42], scrambleTable[4]);
            
            java.lang.Object node = result;
			// This class is loaded separately only to look up the field. The field's value is then
			// read from the reflected result and cast to String.
			Class resultClass = Class.forName(decodeBytes(-scrambleTable[24], scrambleTable[22], scrambleTable[22] + 4).intern());
			java.lang.Object fieldValue = resultClass.getField(field.intern()).get(node);
			String versionName = (String) fieldValue;
			
            version.setTitle( name + " " + versionName );
        }
        catch( PackageManager.NameNotFoundException name )
        {
        }
        catch (Throwable th)
        {
            throw sneakyThrow( th );
        }
		// The click listener is attached even when the title could not be updated.
		version.setOnPreferenceClickListener(new VersionClickListener( this ));

        if (null != whatsNew)
        {
            whatsNew.setOnPreferenceClickListener(new WhatsNewClickListener( this ));
        }

        tutorial.setOnPreferenceClickListener(new TutorialClickListener( this ));

		sayThanks.setOnPreferenceClickListener(new SayThanksClickListener( this, sharedPreferences ));

        // Without the unlock, say-thanks is removed and get-pro is wired. With the unlock, get-pro
        // is removed and say-thanks moves from the general category into the help screen.
        if (un借用)
        {
            generalRootCategory.removePreference( sayThanks );
            getPro.setOnPreferenceClickListener(new GetProClickListener( this ));
        }
        else
        {
            generalRootCategory.removePreference( getPro );

            PreferenceScreen helpScreen = (PreferenceScreen) getPreferenceScreen().findPreference( "preference_screen_help" );
            helpScreen.addPreference( sayThanks );
            generalRootCategory.removePreference( sayThanks );
        }

        // The entry is removed when DisplayUtils reports that this package is already the default
        // launcher; otherwise clicking it runs DefaultLauncherClickListener.
        Preference setAsDefaultLauncher = getPreferenceScreen().findPreference( "preference_set_default_launcher" );
        if (null != setAsDefaultLauncher)
        {
            if (DisplayUtils.isDefaultLauncher( getPackageName(), getPackageManager() ))
            {
                generalRootCategory.removePreference( setAsDefaultLauncher );
            }
            else
            {
                setAsDefaultLauncher.setOnPreferenceClickListener(new DefaultLauncherClickListener( this ));
            }
        }

        faq.setOnPreferenceClickListener(new FaqClickListener( this ));

        donate.setOnPreferenceClickListener(new DonateClickListener( this ));
        
        Preference otherApps = findPreference( "preference_my_other_apps" );
        otherApps.setOnPreferenceClickListener(new OtherAppsClickListener( this ));
        
        // The load-from-downloads entry is kept only when the devdebug flag is stored as true;
        // otherwise it is removed.
        if (LauncherPreferences.getInstance().preferences.getBoolean( "devdebug", false ))
        {
            loadFromDownloads.setOnPreferenceClickListener( new LoadFromDownloadsClickListener( this, sharedPreferences ));
        }
        else
        {
            generalRootCategory.removePreference( loadFromDownloads );
        }

        // Registered only after all the setValueIndex and setChecked writes above, so those writes
        // do not reach onSharedPreferenceChanged. onPause removes the registration again.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener( this );

        // Resuming with the one-swipe subscreen still open restarts the overlay, to match the stop
        // made when leaving by HOME.
        if (isOneSwipeScreenShown())
        {
            startOverlayService();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // From here on, changes stored by dialogs or other components are not mirrored into this
        // screen until the next onResume.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener( this );
        lastPauseTime = System.currentTimeMillis();
    }
    
    /**
     * Shows the given message with the generic upgrade text below a blank line, inside a scroll
     * view with 8 dp padding. There is one positive button that runs UpgradeClickListener. With
     * lastDialogTime at 1000 ms, a call at 1050 ms returns without a dialog, while a call at 1100
     * ms shows one.
     */
    public final void showUpgradeDialog(int stringId)
    {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastDialogTime < 100)
        {
            return;
        }
        TextView textView = new TextView(this);
        int padding = (int) unnamed.DisplayUtils.dpToPx( 8.0F, this );
        textView.setPadding(padding, padding, padding, padding);
        String message = getString( stringId );
        message += "\n\n" + getString(R.string.upgrade_from_settings_summary);
        
        textView.setText( message );

        ScrollView scrollView = new ScrollView( this );
        scrollView.addView( textView );

        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setView( scrollView );
        // Icon 0 means no icon is shown.
        builder.setIcon(0);
        builder.setPositiveButton( R.string.upgrade, new UpgradeClickListener( this ));
        builder.setTitle(R.string.upgrade_to_pro);
        
        AlertDialog dialog = builder.create();
        dialog.show();
        
        // Stamped after show, so the 100 ms window starts when the dialog is on screen.
        lastDialogTime = System.currentTimeMillis();
    }

    /**
     * Refreshes the one-swipe quick page checkbox and ties it to the quick page switch. The entry
     * is enabled with its normal summary only while the quick page is enabled (default true);
     * otherwise it is disabled and its summary says the quick page has to be enabled first.
     */
    private void updateQuickPageSummary()
    {
		oneSwipeQuickPage.setChecked(LauncherPreferences.getInstance().isOneSwipeQuickPageEnabled());
		if (LauncherPreferences.getInstance().preferences.getBoolean( "preference_quickpage_enabled", true ))
        {
            oneSwipeQuickPage.setSummary( R.string.preference_one_swipe_quick_page_summary );
            oneSwipeQuickPage.setEnabled( true );
        }
        else
        {
            oneSwipeQuickPage.setSummary( R.string.preference_one_swipe_quick_page_must_enable_summary );
            oneSwipeQuickPage.setEnabled( false );
        }
    }

	/**
	 * Runs for every key written while the screen is registered, including keys with no preference
	 * here. findPreference then returns null, and the instanceof test below skips the list branch.
	 */
	@Override
	public void onSharedPreferenceChanged( SharedPreferences sharedPreferences, String key )
	{
		Preference pref = findPreference(key);
		
		// Reloaded before anything else, so LauncherPreferences fields such as
		// coverOpensByDoubleTap already hold the new value when the summaries below are refreshed.
		LauncherPreferences.getInstance().loadPreferences( key );
		
		if (pref instanceof ListPreference)
		{
			// Without the unlock, a change to any of the four locked lists is reverted and an
			// upgrade dialog appears. Writing the value back goes through storage while this
			// listener is registered, so a second callback for the same key can follow. The 100 ms
			// guard in showUpgradeDialog keeps a quick repeat from opening a second dialog.
			boolean un借用 = !b5();
		    if (un借用 && pref == appDrawerBackground)
			{
				appDrawerBackground.setValueIndex( 2 );
				appDrawerBackground.setSummary( appDrawerBackground.getEntry() );
				showUpgradeDialog( R.string.upgrade_quickdrawer_background );
			}
			else if (un借用 && pref == quickpageBackground)
			{
				quickpageBackground.setValueIndex( 2 );
				quickpageBackground.setSummary( quickpageBackground.getEntry() );
				showUpgradeDialog( R.string.upgrade_quickdrawer_background );
			}
			else if (un借用 && pref == coverShutterIndicators)
			{
				coverShutterIndicators.setValueIndex( 0 );
				coverShutterIndicators.setSummary( coverShutterIndicators.getEntry() );
				showUpgradeDialog( R.string.upgrade_cover_shutter_indicators );
			}
			else if (un借用 && pref == lockDeviceShortcut)
			{
				lockDeviceShortcut.setValueIndex( 0 );
				lockDeviceShortcut.setSummary( lockDeviceShortcut.getEntry() );
				showUpgradeDialog( R.string.upgrade_lock_device_shortcut );
			}
			else
			{
				// Every other list preference just shows its newly chosen entry as the summary.
				ListPreference listPref = (ListPreference)pref;
				pref.setSummary( listPref.getEntry() );
			}
		}
		
        // Switching the quick page on or off enables or disables the one-swipe quick page option.
        if (pref == quickpageEnabled)
        {
            updateQuickPageSummary();
        }

        // The double-tap summary and enabled state are refreshed on every change, whatever the
        // key, using the same formatting as onResume.
        int delay = LauncherPreferences.getInstance().preferences.getInt("preference_double_tap_delay", 195);
        String delaySeconds = String.format( "%.3f", delay / 1000.0 );
        doubleTapDelay.setSummary( delaySeconds + " " + getString( R.string.double_tap_time_suffix ) + "." );
        doubleTapDelay.setEnabled( LauncherPreferences.getInstance().coverOpensByDoubleTap );
	}
 
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The superclass gets the first chance to handle the item.
        if (super.onOptionsItemSelected( item ))
        {
            return true;
        }

        int id = item.getItemId();

        switch (id)
        {
			case android.R.id.home:
				finish();
				return true;
			// Opens the system settings as a new task without animation, then calls
			// startOverlayService.
			case R.id.action_settings:
				Intent intent = new Intent( android.provider.Settings.ACTION_SETTINGS );
				intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NO_ANIMATION );
				startActivity( intent );
				startOverlayService();
				return true;
		}
        
        // Returning false leaves other items unhandled.
        return false;
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );

        // Result of the overlay image pick started elsewhere under request code 12345.
        if (requestCode == 12345)
        {
            boolean imagePathSet = false;

            // Any other result code, a cancel for example, skips straight to clearing the stored
            // image.
            if (resultCode == RESULT_OK)
            {
                Uri uri = data.getData();

                // First asks the media store for the file path of the returned content URI. If
                // that gives nothing, the URI's own path is used instead.
                Cursor cursor = managedQuery( uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                String imagePath = null;
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imagePath = cursor.getString(columnIndex);
                }

                if (imagePath == null)
                {
                    imagePath = uri.getPath();
                }

                if (imagePath != null)
                {
                    File imageFile = new File(imagePath);
                    // The file must exist and decode as a bitmap before its path is stored. If the
                    // file exists but fails to decode, imagePathSet stays false and the stored
                    // image is cleared below.
                    if (imageFile.exists())
                    {
                        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                        if (bitmap != null)
                        {
                            SharedPreferences.Editor editor = LauncherPreferences.getInstance().preferences.edit();
                            editor.putString("preference_one_swipe_overlay_image", imagePath);
                            editor.commit();
                            imagePathSet = true;
                            Toast.makeText(this, "Replaced overlay image", Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        if (data != null)
                        {
                            Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                            if (bitmap == null)
                            {
                                bitmap = (Bitmap)data.getParcelableExtra("icon");
                            }
                        }
                    }
                }
            }

            // Writing null for the key clears the stored overlay image path; commit writes it
            // synchronously.
            if (!imagePathSet)
            {
                SharedPreferences.Editor editor = LauncherPreferences.getInstance().preferences.edit();
                editor.putString("preference_one_swipe_overlay_image", null);
                editor.commit();
                Toast.makeText(this, "Removed overlay image", Toast.LENGTH_LONG).show();
            }
        }
    }
    
    /**
     * Shows the label of the stored icon pack by matching its package name in the given list.
     * Without the unlock, the default marker string is used no matter what is stored. A stored
     * pack that is not in the list, for example one that was uninstalled, shows "no icon pack" and
     * the stored value is reset to the default marker.
     */
    public final void updateIconPackSummary( ArrayList<IconPackInfo> iconPackInfoList )
    {
        if (!b5())
        {
            iconPack.setSummary( "" );
        }

        LauncherPreferences preferences = LauncherPreferences.getInstance();
        String iconPackPackageName = !b5() ?
            "Action Launcher default" :
            preferences.preferences.getString( "preference_icon_pack", "Action Launcher default" );

        if (null != iconPackPackageName &&
            !iconPackPackageName.equals( "Action Launcher default" ))
        {
            boolean found = false;
            // A linear search that stops at the first pack whose package name matches.
            for( int index = 0, count = iconPackInfoList.size(); index < count; ++index )
            {
                IconPackInfo iconPackInfo = iconPackInfoList.get( index );
                if (iconPackInfo.packageName.equals( iconPackPackageName ))
                {
                    iconPack.setSummary( iconPackInfo.label );
                    found = true;
                    break;
                }
            }

            if (!found)
            {
                iconPack.setSummary( R.string.no_icon_pack );

                SharedPreferences.Editor editor = LauncherPreferences.getInstance().preferences.edit();
                editor.putString( "preference_icon_pack", "Action Launcher default" );
                editor.commit();
            }
        }
        else
        {
            iconPack.setSummary( R.string.no_icon_pack );
        }
    }
    
    /**
     * Maps each choice to a fixed id: Workspace -100, Hotseat -101, Sidepage -102 and Folder 1.
     * All falls to the default case and gets -100, the same as Workspace.
     */
    public static long getScaleChoiceId( ScaleSettingChoice choice )
    {
        long result = -100L;
        switch (choice)
        {
            case Workspace:
            {
                result = -100L;
                break;
            }
            case Hotseat:
            {
                result = -101L;
                break;
            }
            case Sidepage:
            {
                result = -102L;
                break;
            }
            case Folder:
            {
                result = 1L;
                break;
            }
            default:
            {
                result = -100L;
            }
        }
        
        return result;
    }

    /**
     * The page count is stored as a string. With nothing stored, the summary shows 5; a stored "7"
     * shows "7". A non-numeric string makes parseInt throw.
     */
    public final void updateWorkspacePagesSummary()
    {
        String pages = LauncherPreferences.getInstance().preferences.getString( "preference_workspace_pages", null );
        int workspaceCount = 5;
        if (pages != null)
        {
            workspaceCount = Integer.parseInt( pages );
        }
        workspacePages.setSummary("" + workspaceCount );
    }

    /**
     * Rows come first in the summary. With 5 rows and 4 columns stored, it reads the prefix
     * followed by "5x4". A missing key falls back to the launcher's current cell counts.
     */
    public final void updateWorkspaceGridSummary()
    {
		workspaceGrid.setSummary(
			getString( R.string.preference_workspace_grid_summary_prefix ) + " " +
				LauncherPreferences.getInstance().preferences.getInt(
					"preference_workspace_rows",
					LauncherPreferences.getInstance().cellCountY ) +
				"x" +
				LauncherPreferences.getInstance().preferences.getInt(
					"preference_workspace_columns",
					LauncherPreferences.getInstance().cellCountX ) );
    }

    /**
     * With nothing stored, the quick page grid shows 6x4. The null check matches the one in
     * onResume.
     */
    public final void updateQuickpageGridSummary()
    {
        if (null != quickpageGrid)
        {
            quickpageGrid.setSummary(
                getString( R.string.preference_workspace_grid_summary_prefix ) + " " +
                    LauncherPreferences.getInstance().preferences.getInt(
                        "preference_quickpage_rows", 6 ) +
                    "x" +
                    LauncherPreferences.getInstance().preferences.getInt(
                        "preference_quickpage_columns", 4 ) );
        }
    }

    /**
     * A missing column count falls back to the launcher's current hotseat cell count.
     */
    public final void updateHotseatSummary()
    {
		hotseatColumns.setSummary(
			getString( R.string.preference_hotseat_columns_summary_prefix ) + " " +
				LauncherPreferences.getInstance().preferences.getInt(
					"preference_hotseat_columns",
					LauncherPreferences.getInstance().hotseatCellCount ) );
    }
    
    /**
     * A height equal to the action bar height is labelled with the action bar string. Any other
     * height is converted by DisplayUtils.pxToDp and cut toward zero by the int cast, so 47.9
     * becomes "47dp".
     */
    public final String formatHeightLabel( int heightPixels )
    {
    	Integer actionBarHeight = unnamed.DisplayUtils.getActionBarHeight( this );
    	return actionBarHeight.intValue() == heightPixels ?
            ": (" + getString( R.string.action_bar_height ) + ")" :
            ": (" + (int) unnamed.DisplayUtils.pxToDp( heightPixels, this ) + "dp)";
    }


    /**
     * Fills one unread-count app slot from the cached entry under its key: the summary becomes the
     * app label and the icon comes from that activity. If the activity no longer exists, the icon
     * is left unset. The click listener is attached even when nothing is cached, so an empty slot
     * can still be picked.
     */
    private void bindAppPreference(
    		PackageManager packageManager,
    		Preference pref,
    		String key,
    		int titleId)
    {
		LauncherPreferences preferences = LauncherPreferences.getInstance();
    	LauncherPreferences.CachedAppInfo cached = preferences.unreadCountApps.get( key );
    	
		if (null != cached)
		{
			pref.setSummary( cached.label );
			try
			{
				Drawable icon = packageManager.getActivityIcon(cached.component);
				
				pref.setIcon( icon );
			}
			catch (PackageManager.NameNotFoundException e)
			{
			}
		}

        pref.setOnPreferenceClickListener( new AppSlotClickListener( this, key, titleId ));
    }

	/**
	 * Builds a single-selection app picker inside an alert dialog without showing it, so the
	 * caller has to call show. The cached app under the key, possibly null, goes to the item
	 * provider, while the selection listener gets the target preference and the dialog.
	 */
	public static AlertDialog createAppPickerDialog(SettingsActivity activity, String key, int titleId, PreferenceTarget pref)
    {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(titleId);
        dialog.setIcon(0);

        LauncherPreferences preferences = LauncherPreferences.getInstance();
    	LauncherPreferences.CachedAppInfo cachedAppInfo = preferences.unreadCountApps.get( key );

		dialog.setView(AppPickerList.create(
        		activity,
				((LauncherApplication)activity.getApplicationContext()).application,
				AppPickerList.SelectionType.SingleSelection,
				new AppPickerItemProvider(activity, cachedAppInfo ),
				new AppPickerList.SelectionListener(activity, pref, dialog) ));

		return dialog;
    }
    
    /**
     * Produces 33 minus lengthKey bytes. The first byte is 118 minus three times seed. Each later
     * byte is the previous one minus two and minus the next table entry, read from offset + 4
     * onward. A count below 1 or a run past the end of the table throws. The String constructor
     * with high byte 0 turns each byte into one char.
     */
    private static String decodeBytes( int offset, int lengthKey, int seed )
    {
        int count = 33 - lengthKey;
        int index = offset + 4;
        int key = 118 - seed * 3;
        int i = 0;
        
        byte[] scrambleTable = SettingsActivity.scrambleTable;
        byte[] result = new byte[ count ];
        
        int total = count - 1;
        while( true )
        {
            result[ i ] = (byte) key;
            if (i == total)
            {
                break;
            }
            
            int difference = scrambleTable[ index ];
            ++ index;
            key = key - difference - 2;
            ++ i;
        }
        
        return new String( result, 0 );
    }

    // Whether the pro features are unlocked, asked of the license checker by reflection.
    private boolean b5()
    {
		try
		{
			// Loads a class through LicenseChecker and invokes a static no-argument method on it;
			// the result is unboxed as a Boolean.
			Class<?> licenseChecker = LicenseChecker.load("\u1d3f");
			Object result = licenseChecker.getMethod("\u02ca", (Class[]) null).invoke(null, (Object[]) null);
			return (Boolean)result;
		}
		catch (Throwable th)
		{
			// Any reflection failure is rethrown as its cause without a checked declaration.
			throw sneakyThrow(th.getCause());
		}
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T
    {
        // The cast to T is erased at runtime, so any throwable leaves here unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...), which tells the
        // compiler the statement ends the path; the method never actually returns.
        throw (T) thrown;
    }
}
