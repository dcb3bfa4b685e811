/*
 * Tests the launcher model against a Robolectric package manager: rows saved with
 * LauncherModel.addOrMoveItemInDatabase are read back by startLoader and flush and handed to a
 * recording callback, and package broadcasts are turned into added, removed and updated callbacks.
 * Recorder is the only link between model and assertions: it gathers bound items, the folder map,
 * widgets, and one text line per app event. The install helper registers launchable activities, so
 * the loader and the broadcast handling can look them up. Each test must call startLoader and then
 * flush before reading the recorder, since binding has not finished until flush returns.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.cyvevio.actionlauncher.ActionLauncherApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppInfo;
import unnamed.FolderInfo;
import unnamed.ShutterInfo;
import unnamed.IconEntry;
import unnamed.InternalWidgetItemInfo;
import unnamed.ItemInfo;
import unnamed.AppWidgetItemInfo;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {

    /**
     * Callback that only records; every query method answers page 0 and not loading, so the model
     * never waits on it.
     */
    static class Recorder implements LauncherModel.Callbacks {
        final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        HashMap<Long, FolderInfo> folders;
        /**
         * App widgets and internal widgets go into one list, so its order is the order in which
         * the model bound them.
         */
        final ArrayList<ItemInfo> widgets = new ArrayList<ItemInfo>();
        final ArrayList<String> events = new ArrayList<String>();

        public void bindAppWidget(AppWidgetItemInfo widget) { widgets.add(widget); }
        /**
         * Replaces the map rather than merging, so only the last folder bind is visible.
         */
        public void bindFolders(HashMap<Long, FolderInfo> map) { folders = map; }
        public void bindInternalWidget(InternalWidgetItemInfo widget) { widgets.add(widget); }
        /**
         * Only the slice from start to end of each batch is kept, so items bound in several
         * batches end up concatenated in bind order.
         */
        public void bindItems(ArrayList<ItemInfo> list, int start, int end) { items.addAll(list.subList(start, end)); }
        public void bindWidgetsRestored(ArrayList<Object> cachedWidgets) { }
        public int getCurrentPage() { return 0; }
        public boolean isLoading() { return false; }
        public boolean isWorkspaceLoading() { return false; }
        public void onAppsAdded(ArrayList<AppInfo> apps) { record("added", apps); }
        public void onAppsRemoved(ArrayList<AppInfo> apps) { record("removed", apps); }
        public void onAppsUpdated(ArrayList<AppInfo> apps) { record("updated", apps); }
        public void onPackagesUpdated(ArrayList<String> packages, ArrayList<AppInfo> removed, boolean replacing) {
            record("packageRemoved " + packages, removed);
        }
        public void onProgress(int progressPercent) { }

        /**
         * Builds one line such as "added com.example.b.One=One", with one space-separated
         * class=title pair per app in list order, so a whole event can be compared as a single
         * string.
         */
        void record(String what, ArrayList<AppInfo> apps) {
            StringBuilder sb = new StringBuilder(what);
            for (AppInfo app : apps) {
                sb.append(' ').append(app.componentName.getClassName()).append('=').append(app.title);
            }
            events.add(sb.toString());
        }
    }

    private ActionLauncherApplication app;
    private Recorder recorder;
    private LauncherModel model;

    @Before
    public void setUp() {
        app = (ActionLauncherApplication) RuntimeEnvironment.getApplication();
        recorder = new Recorder();
        model = app.getLauncherModel(recorder);
    }

    /** Installs a package whose activities are launchable, each labelled with its simple class name. */
    public static void install(String packageName, String... activities) {
        // Works on the same package manager the application uses, so activities added here are the
        // ones the model's lookups see.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        pm.installPackage(info);
        for (String activity : activities) {
            ActivityInfo activityInfo = new ActivityInfo();
            activityInfo.packageName = packageName;
            activityInfo.name = activity;
            // Label is the text after the last dot, for example "com.example.b.Two" gives "Two"; a
            // name with no dot gives lastIndexOf -1, so the whole name is used.
            activityInfo.nonLocalizedLabel = activity.substring(activity.lastIndexOf('.') + 1);
            pm.addOrUpdateActivity(activityInfo);
            // Each activity gets a MAIN plus LAUNCHER filter, which is what makes it come back
            // from launcher-style activity queries.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(new ComponentName(packageName, activity), filter);
        }
    }

    /**
     * Builds an unsaved icon whose title is the full class name, so bound titles show whether the
     * loader kept the saved title or relabeled it.
     */
    private static IconEntry entry(String packageName, String activity) {
        IconEntry entry = new IconEntry();
        entry.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(packageName, activity));
        entry.title = activity;
        return entry;
    }

    @Test
    public void loaderBindsSavedRowsOfItsContainer() {
        install("com.android.settings", "com.android.settings.Settings");
        install("com.example.a", "com.example.a.Main");
        IconEntry side = entry("com.example.a", "com.example.a.Main");
        LauncherModel.addOrMoveItemInDatabase(app, side, -102, 1, 0, 0, false);
        IconEntry desk = entry("com.example.a", "com.example.a.Main");
        LauncherModel.addOrMoveItemInDatabase(app, desk, -100, 0, 1, 1, false);
        FolderInfo folder = new FolderInfo();
        folder.title = "Folder";
        // The folder must be saved before inFolder, because that call is what gives folder.id a
        // value to use as inFolder's container.
        LauncherModel.addOrMoveItemInDatabase(app, folder, -102, 1, 1, 0, false);
        IconEntry inFolder = entry("com.example.a", "com.example.a.Main");
        LauncherModel.addOrMoveItemInDatabase(app, inFolder, folder.id, 0, 0, 0, false);
        ShutterInfo shutter = new ShutterInfo(entry("com.example.a", "com.example.a.Main"));
        shutter.itemType = 21;
        shutter.appWidgetId = 7;
        LauncherModel.addOrMoveItemInDatabase(app, shutter, -102, 1, 2, 0, false);
        AppWidgetItemInfo widget = new AppWidgetItemInfo();
        widget.appWidgetId = 5;
        LauncherModel.addOrMoveItemInDatabase(app, widget, -102, 1, 0, 2, false);
        InternalWidgetItemInfo internal = new InternalWidgetItemInfo();
        internal.type = 1;
        LauncherModel.addOrMoveItemInDatabase(app, internal, -102, 1, 0, 3, false);

        // Passing -102 as the last argument limits the items bound to rows of that container; the
        // desk icon saved at -100 is therefore not among the three items asserted below.
        model.startLoader(true, -1, -102);
        // Loading stays pending until flush runs the queued work, which is what the next two
        // assertions check.
        assertTrue(model.isLoadingWorkspace());
        model.flush();
        assertFalse(model.isLoadingWorkspace());

        // Expected items are side, the folder and the shutter; the folder's content and both
        // widgets come through bindFolders and the widget binds instead.
        assertEquals(3, recorder.items.size());
        assertEquals(side.id, recorder.items.get(0).id);
        assertTrue(recorder.items.get(1) instanceof FolderInfo);
        ShutterInfo boundShutter = (ShutterInfo) recorder.items.get(2);
        assertEquals(7, boundShutter.appWidgetId);
        assertEquals(new ComponentName("com.example.a", "com.example.a.Main"), boundShutter.intent.getComponent());
        FolderInfo boundFolder = recorder.folders.get(folder.id);
        assertEquals("Folder", boundFolder.title);
        assertEquals(1, boundFolder.contents.size());
        assertEquals(inFolder.id, boundFolder.contents.get(0).id);
        assertEquals(5, ((AppWidgetItemInfo) recorder.widgets.get(0)).appWidgetId);
        assertEquals(1, ((InternalWidgetItemInfo) recorder.widgets.get(1)).type);

        // All containers: the first run's default layout row is there, folder entries stay in their folder.
        recorder.items.clear();
        // With -1 every container is loaded: the three com.example.a.Main rows (side, shutter,
        // desk), the folder, and the Settings row, whose title comes from the label install gave
        // it.
        model.startLoader(true, -1, -1);
        model.flush();
        ArrayList<String> titles = new ArrayList<String>();
        for (ItemInfo item : recorder.items) {
            titles.add(item.id == folder.id ? "folder" : String.valueOf(((IconEntry) item).title));
        }
        assertEquals("[com.example.a.Main, folder, com.example.a.Main, com.example.a.Main, Settings]", titles.toString());
    }

    @Test
    public void packageBroadcastsReachCallbacks() {
        // The model is loaded and flushed before any package is installed, so the broadcasts below
        // are handled against a finished load.
        model.startLoader(true, -1, -1);
        model.flush();
        install("com.example.b", "com.example.b.One", "com.example.b.Two");
        broadcast(Intent.ACTION_PACKAGE_ADDED);
        assertEquals("[added com.example.b.One=One com.example.b.Two=Two]", recorder.events.toString());

        recorder.events.clear();
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName("com.example.b", "com.example.b.Two"));
        broadcast(Intent.ACTION_PACKAGE_CHANGED);
        // After only Two is dropped, one CHANGED broadcast produces two events, first removed for
        // Two and then updated for One.
        assertEquals("[removed com.example.b.Two=Two, updated com.example.b.One=One]", recorder.events.toString());

        recorder.events.clear();
        shadowOf(app.getPackageManager()).removePackage("com.example.b");
        broadcast(Intent.ACTION_PACKAGE_REMOVED);
        // Only One is reported as removed here, because Two was already dropped by the previous
        // step.
        assertEquals("[packageRemoved [com.example.b] com.example.b.One=One]", recorder.events.toString());
    }

    /**
     * The main looper is idled so the broadcast receiver runs, then flush drains what the receiver
     * queued on the model; without both steps the recorder would still be empty.
     */
    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:com.example.b")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        model.flush();
    }
}
