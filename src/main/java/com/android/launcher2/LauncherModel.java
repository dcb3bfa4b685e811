/*
 * Keeps the launcher's data in step with installed apps and with the item database. Package
 * broadcasts arrive on the main thread and are posted to a single loader thread, which edits the
 * apps list and queries the package manager. Results return through postBind, which queues
 * runnables for the main handler to drain; there the component registry is updated and the weakly
 * held Callbacks are told. startLoader reads every workspace row, attaches folder children to
 * their folders and binds items in chunks, and a generation counter drops binds from loads that a
 * newer call has replaced. Static helpers write, delete and update single rows.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.cyvevio.actionlauncher.LauncherHelper;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import unnamed.AppInfo;
import unnamed.ComponentRegistry;
import unnamed.FolderInfo;
import unnamed.ShutterInfo;
import unnamed.IconCache;
import unnamed.IconEntry;
import unnamed.InternalWidgetItemInfo;
import unnamed.ItemInfo;
import unnamed.LauncherHelperProvider;
import unnamed.Logger;
import unnamed.AppWidgetItemInfo;

public class LauncherModel extends BroadcastReceiver {
    private static final String TAG = "LauncherModel";
    /**
     * Number of items handed to bindItems per call. For 14 items the ranges are 0-6, 6-12 and
     * 12-14.
     */
    private static final int ITEMS_CHUNK = 6;

    /**
     * Implemented by the UI side. Each call the model makes to it happens inside a bind runnable
     * on the main thread.
     */
    public interface Callbacks {
        void bindAppWidget(AppWidgetItemInfo widget);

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

    private final LauncherApplication app;
    private final IconCache iconCache;
    /**
     * One worker thread, so package changes and loads run one at a time in the order they were
     * posted, and apps needs no lock.
     */
    private final HandlerThread thread = new HandlerThread("launcher-loader");
    private final Handler worker;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Binds queued by the worker and drained on the main thread. Both threads touch the list, so
     * every access synchronizes on it.
     */
    private final ArrayList<Runnable> pendingBinds = new ArrayList<Runnable>();
    /**
     * Held weakly, so the model does not keep the callbacks object alive. Each bind skips the
     * callback calls if it was collected or never set.
     */
    private WeakReference<Callbacks> callbacks = new WeakReference<Callbacks>(null);
    /**
     * Raised by each startLoader and compared inside that load's bind runnable to spot a newer
     * load.
     */
    private int loaderGeneration;
    /**
     * Volatile because it is set true where startLoader is called, set false in a bind on the main
     * thread, and read by isLoadingWorkspace from any thread.
     */
    private volatile boolean loading;
    // Installed launchable apps as last loaded; touched on the worker thread only.
    private final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

    public LauncherModel(LauncherApplication app, IconCache iconCache) {
        this.app = app;
        this.iconCache = iconCache;
        // Started first because getLooper returns null for a thread that has not started.
        thread.start();
        worker = new Handler(thread.getLooper());
    }

    /**
     * Until this is called, callbacks holds null. Bind runnables still update the component
     * registry but notify no one.
     */
    public void initialize(Callbacks callbacks) {
        this.callbacks = new WeakReference<Callbacks>(callbacks);
    }

    /**
     * quit discards worker messages not yet run, and join waits for the thread to end. Queued
     * binds are then dropped, so main-handler drains already posted find an empty list.
     */
    public void stop() {
        thread.quit();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
        synchronized (pendingBinds) {
            pendingBinds.clear();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // For package broadcasts the data URI is package:<name>, so the scheme-specific part is
        // the package name.
        final String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        // A removal that is part of a replace is ignored. The ADDED broadcast with EXTRA_REPLACING
        // set takes the update branch below instead.
        if (packageName == null || (Intent.ACTION_PACKAGE_REMOVED.equals(action) && replacing)) {
            return;
        }
        // Handling moves to the worker, so package manager queries stay off the main thread and
        // apps is only touched on that one thread.
        worker.post(new Runnable() {
            @Override
            public void run() {
                if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    packageRemoved(packageName);
                } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
                    packageAdded(packageName);
                } else {
                    // Reached by PACKAGE_CHANGED and by ADDED with EXTRA_REPLACING set.
                    packageUpdated(packageName);
                }
            }
        });
    }

    private void packageAdded(String packageName) {
        // Old entries are cleared first, so a repeated ADDED for the same package leaves no
        // duplicates in apps.
        removeAppsOf(packageName);
        final ArrayList<AppInfo> added = queryApps(packageName);
        apps.addAll(added);
        // added is not touched on the worker after this, so the main thread can read it without a
        // lock.
        postBind(new Runnable() {
            @Override
            public void run() {
                ComponentRegistry.getInstance().register(added);
                Callbacks cb = callbacks.get();
                // The registry is updated even without callbacks. A package with no launcher
                // activity gives an empty list and is not reported.
                if (cb != null && !added.isEmpty()) {
                    cb.onAppsAdded(added);
                }
            }
        });
    }

    private void packageRemoved(final String packageName) {
        // Drops the package's cached icons as well as its app entries.
        iconCache.removePackage(packageName);
        final ArrayList<AppInfo> removed = removeAppsOf(packageName);
        postBind(new Runnable() {
            @Override
            public void run() {
                ComponentRegistry.getInstance().unregister(removed);
                Callbacks cb = callbacks.get();
                if (cb != null) {
                    ArrayList<String> packages = new ArrayList<String>();
                    packages.add(packageName);
                    // Reported with isReplacing false, even when removed is empty.
                    cb.onPackagesUpdated(packages, removed, false);
                }
            }
        });
    }

    private void packageUpdated(String packageName) {
        // The package's cached icons are dropped before its activities are queried again.
        iconCache.removePackage(packageName);
        final ArrayList<AppInfo> gone = removeAppsOf(packageName);
        final ArrayList<AppInfo> updated = queryApps(packageName);
        // gone ends up holding only the old components missing from the new query. Old {A, B} and
        // new {B, C} give gone {A} and updated {B, C}. The inner loop runs backwards so remove(i)
        // does not skip an element.
        for (AppInfo info : updated) {
            for (int i = gone.size() - 1; i >= 0; i--) {
                if (gone.get(i).componentName.equals(info.componentName)) {
                    gone.remove(i);
                }
            }
        }
        apps.addAll(updated);
        postBind(new Runnable() {
            @Override
            public void run() {
                ComponentRegistry.getInstance().unregister(gone);
                ComponentRegistry.getInstance().register(updated);
                Callbacks cb = callbacks.get();
                if (cb == null) {
                    return;
                }
                // Removals are reported before updates, and each call is made only for a non-empty
                // list.
                if (!gone.isEmpty()) {
                    cb.onAppsRemoved(gone);
                }
                if (!updated.isEmpty()) {
                    cb.onAppsUpdated(updated);
                }
            }
        });
    }

    private ArrayList<AppInfo> removeAppsOf(String packageName) {
        ArrayList<AppInfo> removed = new ArrayList<AppInfo>();
        // Walks backwards so remove(i) does not shift entries not yet visited. Each match is
        // inserted at the front, so removed keeps the order it had in apps.
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (apps.get(i).componentName.getPackageName().equals(packageName)) {
                removed.add(0, apps.remove(i));
            }
        }
        return removed;
    }

    private ArrayList<AppInfo> queryApps(String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // A null packageName clears the package restriction, so every launcher activity is
        // returned; startLoader relies on this.
        intent.setPackage(packageName);
        ArrayList<AppInfo> result = new ArrayList<AppInfo>();
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(intent, 0)) {
            result.add(new AppInfo(info, iconCache));
        }
        return result;
    }

    public void startLoader(boolean isLaunching, int synchronousBindPage, final long container) {
        // Each call raises the generation. When loads overlap, only the newest one's bind runs,
        // and older binds return early without clearing loading.
        final int generation = ++loaderGeneration;
        loading = true;
        worker.post(new Runnable() {
            @Override
            public void run() {
                ActionLauncherProvider provider = app.getLauncherProvider();
                if (provider != null) {
                    new unnamed.WorkspaceLoaderTask(null, provider, 0).run();
                }
                final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
                final HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
                final ArrayList<AppWidgetItemInfo> widgets = new ArrayList<AppWidgetItemInfo>();
                final ArrayList<InternalWidgetItemInfo> internalWidgets = new ArrayList<InternalWidgetItemInfo>();
                loadWorkspace(container, items, folders, widgets, internalWidgets);

                // apps is rebuilt from scratch on the worker. A copy goes to the main thread, so
                // later package changes on the worker cannot alter what the bind reads.
                apps.clear();
                apps.addAll(queryApps(null));
                final ArrayList<AppInfo> allApps = new ArrayList<AppInfo>(apps);

                postBind(new Runnable() {
                    @Override
                    public void run() {
                        // A newer startLoader has run since this load began, so this result is
                        // dropped.
                        if (generation != loaderGeneration) {
                            return;
                        }
                        // The registry is cleared and refilled so it matches exactly the apps just
                        // queried.
                        ComponentRegistry.getInstance().entries.clear();
                        ComponentRegistry.getInstance().register(allApps);
                        Callbacks cb = callbacks.get();
                        if (cb != null) {
                            for (int i = 0; i < items.size(); i += ITEMS_CHUNK) {
                                cb.bindItems(items, i, Math.min(i + ITEMS_CHUNK, items.size()));
                            }
                            // FolderInfo objects are also in items, so their folders have been
                            // bound as items before bindFolders runs.
                            cb.bindFolders(folders);
                            for (AppWidgetItemInfo widget : widgets) {
                                cb.bindAppWidget(widget);
                            }
                            for (InternalWidgetItemInfo widget : internalWidgets) {
                                cb.bindInternalWidget(widget);
                            }
                            // The full app list goes only to callbacks that also implement
                            // LauncherHelperProvider and return a helper.
                            if (cb instanceof LauncherHelperProvider) {
                                LauncherHelper helper = ((LauncherHelperProvider) cb).getLauncherHelper();
                                if (helper != null) {
                                    helper.onBindAllApplications(allApps);
                                }
                            }
                        }
                        // Cleared even when there are no callbacks, so the loading flag does not
                        // stay set.
                        loading = false;
                    }
                });
            }
        });
    }

    private void loadWorkspace(long container, ArrayList<ItemInfo> items, HashMap<Long, FolderInfo> folders,
            ArrayList<AppWidgetItemInfo> widgets, ArrayList<InternalWidgetItemInfo> internalWidgets) {
        // Rows come ordered by cellY, then cellX, then _id. Folder children are attached in this
        // order, so their index follows it.
        Cursor c = app.getContentResolver().query(ActionLauncherProvider.CONTENT_URI, null, null, null,
                "cellY, cellX, _id");
        // A null cursor leaves all four output collections empty.
        if (c == null) {
            return;
        }
        ArrayList<IconEntry> folderEntries = new ArrayList<IconEntry>();
        try {
            while (c.moveToNext()) {
                ItemInfo item;
                int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
                switch (itemType) {
                    case 0:
                    case 1:
                    // Types 0, 1 and 21 become icon entries. Type 21 becomes a ShutterInfo that
                    // also reads coverWidgetId.
                    case 21:
                        IconEntry entry = itemType == 21 ? new ShutterInfo() : new IconEntry();
                        String uri = c.getString(c.getColumnIndexOrThrow("intent"));
                        // A malformed URI is treated like a missing one: the row is logged and
                        // skipped.
                        try {
                            entry.intent = uri == null ? null : Intent.parseUri(uri, 0);
                        } catch (URISyntaxException e) {
                        }
                        if (entry.intent == null) {
                            Logger.warning(TAG, "no intent in row " + c.getLong(c.getColumnIndexOrThrow("_id")));
                            continue;
                        }
                        entry.title = c.getString(c.getColumnIndexOrThrow("title"));
                        entry.iconBitmap = iconCache.getIcon(entry.intent);
                        // Compared by identity, so this is true only when the cache handed back
                        // its defaultIcon object itself.
                        entry.usingFallbackIcon = entry.iconBitmap == iconCache.defaultIcon;
                        if (itemType == 21) {
                            ((ShutterInfo) entry).appWidgetId = c.getInt(c.getColumnIndexOrThrow("coverWidgetId"));
                        }
                        item = entry;
                        break;
                    case 2:
                        FolderInfo folder = new FolderInfo();
                        folder.title = c.getString(c.getColumnIndexOrThrow("title"));
                        folder.flags = c.getInt(c.getColumnIndexOrThrow("flags"));
                        item = folder;
                        break;
                    case 4:
                        AppWidgetItemInfo widget = new AppWidgetItemInfo();
                        widget.appWidgetId = c.getInt(c.getColumnIndexOrThrow("appWidgetId"));
                        item = widget;
                        break;
                    case 5:
                        InternalWidgetItemInfo internalWidget = new InternalWidgetItemInfo();
                        internalWidget.type = c.getInt(c.getColumnIndexOrThrow("widgetType"));
                        item = internalWidget;
                        break;
                    // Rows of any other item type are skipped without a log entry.
                    default:
                        continue;
                }
                item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                item.itemType = itemType;
                item.container = c.getLong(c.getColumnIndexOrThrow("container"));
                item.screen = c.getInt(c.getColumnIndexOrThrow("screen"));
                item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
                item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));

                // A non-negative container is taken as the _id of the folder that holds the row;
                // the lookup after the loop uses it that way.
                boolean inFolder = item.container >= 0;
                // A container filter of -1 selects rows from every container. Any other value
                // keeps only exact matches.
                boolean matches = container == -1 || item.container == container;
                // Icon rows inside folders are kept whatever the filter, since they are matched to
                // folders later. Non-icon rows inside a folder are dropped.
                if (item instanceof IconEntry && inFolder) {
                    folderEntries.add((IconEntry) item);
                } else if (!matches || inFolder) {
                    continue;
                } else if (item instanceof AppWidgetItemInfo) {
                    widgets.add((AppWidgetItemInfo) item);
                } else if (item instanceof InternalWidgetItemInfo) {
                    internalWidgets.add((InternalWidgetItemInfo) item);
                } else {
                    if (item instanceof FolderInfo) {
                        folders.put(item.id, (FolderInfo) item);
                    }
                    items.add(item);
                }
            }
        } finally {
            c.close();
        }
        // Children are attached only after the whole cursor is read, because a child row may come
        // before its folder's row. A child whose folder was not loaded is dropped. index is its
        // position in contents: 0, 1, 2 and so on.
        for (IconEntry entry : folderEntries) {
            FolderInfo folder = folders.get(entry.container);
            if (folder != null) {
                entry.index = folder.contents.size();
                folder.contents.add(entry);
            }
        }
    }

    /**
     * Each call posts a drain, but the first drain runs every queued bind and later ones find the
     * list empty. Binds therefore run in the order they were posted.
     */
    private void postBind(Runnable bind) {
        synchronized (pendingBinds) {
            pendingBinds.add(bind);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                runPendingBinds();
            }
        });
    }

    private void runPendingBinds() {
        ArrayList<Runnable> binds;
        synchronized (pendingBinds) {
            // The list is copied and cleared under the lock, and the binds run outside it. A bind
            // posted during the run waits for the next drain.
            binds = new ArrayList<Runnable>(pendingBinds);
            pendingBinds.clear();
        }
        for (Runnable bind : binds) {
            bind.run();
        }
    }

    public boolean isLoadingWorkspace() {
        return loading;
    }

    /**
     * Blocks until all work posted to the worker before this call has run, then runs the binds
     * that work queued. Calling it on the worker thread would wait on a runnable queued behind the
     * caller itself.
     */
    public void flush() {
        final CountDownLatch workerDone = new CountDownLatch(1);
        worker.post(new Runnable() {
            @Override
            public void run() {
                workerDone.countDown();
            }
        });
        await(workerDone);
        // On the main thread the binds run directly, because posting to this thread and then
        // waiting here would block the thread that must run them.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runPendingBinds();
        } else {
            final CountDownLatch bindsDone = new CountDownLatch(1);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    runPendingBinds();
                    bindsDone.countDown();
                }
            });
            await(bindsDone);
        }
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Appends notify=<value> to the provider's content URI.
     */
    private static Uri getContentUri(boolean notify) {
        return ActionLauncherProvider.CONTENT_URI.buildUpon()
                .appendQueryParameter("notify", String.valueOf(notify)).build();
    }

    /**
     * Stores the new position on the item, then updates its row by _id. An id of -1, or an update
     * that matches no row, leads to an insert. A known id is put into values so the inserted row
     * keeps it, and the id parsed from the returned URI becomes item.id.
     */
    public static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, int screen, int cellX, int cellY, boolean notify) {
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = getContentUri(notify);
        if (item.id == -1 || resolver.update(uri, values, "_id=?", new String[] { String.valueOf(item.id) }) == 0) {
            if (item.id != -1) {
                values.put("_id", item.id);
            }
            item.id = ContentUris.parseId(resolver.insert(uri, values));
        }
    }

    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        ContentResolver resolver = context.getContentResolver();
        String[] args = new String[] { String.valueOf(item.id) };
        resolver.delete(ActionLauncherProvider.CONTENT_URI, "_id=?", args);
        if (item instanceof FolderInfo) {
            // Deleting a folder also deletes every row whose container equals the folder's id.
            resolver.delete(ActionLauncherProvider.CONTENT_URI, "container=?", args);
        }
    }

    public static void updateItemInDatabase(Context context, ItemInfo item, String caller) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        // The result count is only logged, so a missing row is not created here.
        int count = context.getContentResolver().update(ActionLauncherProvider.CONTENT_URI, values, "_id=?",
                new String[] { String.valueOf(item.id) });
        Logger.debug(TAG, caller + " updated " + count + " row(s) for item " + item.id);
    }

    /**
     * Linear search for an exact provider component; returns null when none matches.
     */
    public static AppWidgetProviderInfo findProvider(List<AppWidgetProviderInfo> providers, String packageName, String className) {
        ComponentName component = new ComponentName(packageName, className);
        for (AppWidgetProviderInfo info : providers) {
            if (component.equals(info.provider)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Returns every provider of the package in list order, or an empty list if there is none.
     */
    public static ArrayList<AppWidgetProviderInfo> findProvidersForPackage(List<AppWidgetProviderInfo> providers, String packageName) {
        ArrayList<AppWidgetProviderInfo> result = new ArrayList<AppWidgetProviderInfo>();
        for (AppWidgetProviderInfo info : providers) {
            if (info.provider.getPackageName().equals(packageName)) {
                result.add(info);
            }
        }
        return result;
    }

    public static Comparator<AppInfo> getAppNameComparator() {
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                // String.valueOf turns a null title into "null", so it sorts as that word instead
                // of throwing.
                return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.title), String.valueOf(b.title));
            }
        };
    }

    public static int getCellLayoutChildId(long container, int screen, int cellX, int cellY) {
        // Packs the low 8 bits of each value into one int: container in the top byte, then screen,
        // cellX and cellY. Container 2, screen 1, cellX 3 and cellY 4 give 0x02010304. Values
        // above 255 wrap, and a negative container keeps only its low byte, so -1 gives 0xFF.
        return ((int) container & 0xFF) << 24 | (screen & 0xFF) << 16 | (cellX & 0xFF) << 8 | (cellY & 0xFF);
    }
}
