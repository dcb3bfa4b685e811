/*
 * Fills a newly created launcher database with a workspace layout read from an XML resource. run
 * holds the provider's lock and does nothing unless the provider reports a freshly created empty
 * database; it then writes every item in one transaction. The flag is cleared only after a
 * successful load, so a failed parse leaves it set and a later run tries again. Content observers
 * are notified after any load attempt, but not after the early return.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;

import com.android.launcher2.ActionLauncherProvider;
import com.cyvevio.actionlauncher.pro.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

public class WorkspaceLoaderTask implements Runnable {
    private static final String TAG = "WorkspaceLoader";

    private final BroadcastReceiver receiver;
    private final ActionLauncherProvider provider;
    private final int workspaceResId;

    public WorkspaceLoaderTask(BroadcastReceiver receiver, ActionLauncherProvider provider, int workspaceResId) {
        this.receiver = receiver;
        this.provider = provider;
        this.workspaceResId = workspaceResId;
    }

    @Override
    public void run() {
        // Locking on the provider keeps two of these tasks from both seeing the flag set and
        // inserting the layout twice.
        synchronized (provider) {
            if (!provider.isEmptyDatabaseCreated()) {
                return;
            }
            // A resource id of zero selects the bundled default_workspace layout.
            int resId = workspaceResId != 0 ? workspaceResId : R.xml.default_workspace;
            SQLiteDatabase db = provider.getWritableDatabase();
            db.beginTransaction();
            try {
                // Any exception out of loadLayout skips setTransactionSuccessful, so
                // endTransaction rolls back every insert. Only XML and I/O errors are caught and
                // logged; others propagate after the rollback.
                int count = loadLayout(provider.getContext(), db, resId);
                db.setTransactionSuccessful();
                provider.clearEmptyDatabaseCreated();
                // The log says "preloaded" when a receiver was given and "loaded" otherwise.
                Logger.debug(TAG, (receiver != null ? "preloaded " : "loaded ") + count + " items");
            } catch (XmlPullParserException | IOException e) {
                Logger.error(TAG, "cannot read workspace layout " + resId, e);
            } finally {
                db.endTransaction();
            }
        }
        // Runs outside the lock, after the transaction has ended.
        provider.getContext().getContentResolver().notifyChange(ActionLauncherProvider.CONTENT_URI, null);
    }

    /**
     * Walks the XML and treats each start tag at depth 2, a direct child of the root, as one
     * workspace item. It inserts one favorites row per item and returns the number of rows
     * written, folder rows and their apps included.
     */
    private static int loadLayout(Context context, SQLiteDatabase db, int resId)
            throws XmlPullParserException, IOException {
        PackageManager packageManager = context.getPackageManager();
        XmlResourceParser parser = context.getResources().getXml(resId);
        int count = 0;
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            // Depth 1 is the root element; deeper tags are read only by the folder loop below.
            if (type != XmlPullParser.START_TAG || parser.getDepth() != 2) {
                continue;
            }
            String tag = parser.getName();
            // container, screen, x and y must be present and numeric on every item, or parsing
            // throws NumberFormatException.
            long container = Long.parseLong(parser.getAttributeValue(null, "container"));
            ContentValues values = new ContentValues();
            values.put("container", container);
            values.put("screen", Integer.parseInt(parser.getAttributeValue(null, "screen")));
            values.put("cellX", Integer.parseInt(parser.getAttributeValue(null, "x")));
            values.put("cellY", Integer.parseInt(parser.getAttributeValue(null, "y")));
            // Every item takes one cell; the layout file cannot set spans.
            values.put("spanX", 1);
            values.put("spanY", 1);
            if ("folder".equals(tag)) {
                // A title given as a string resource is resolved; otherwise the raw attribute text
                // is used.
                int titleId = parser.getAttributeResourceValue(null, "title", 0);
                values.put("title", titleId != 0 ? context.getString(titleId) : parser.getAttributeValue(null, "title"));
                // Item type 2 is stored for folder rows.
                values.put("itemType", 2);
                values.put("flags", parser.getAttributeIntValue(null, "flags", 0));
                ArrayList<ContentValues> entries = new ArrayList<ContentValues>();
                int depth = parser.getDepth();
                // Reads up to the folder's own end tag, the only END_TAG at the folder's depth,
                // and takes each start tag inside as an app.
                while (!((type = parser.next()) == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                    if (type == XmlPullParser.START_TAG) {
                        ContentValues entry = new ContentValues();
                        entry.put("screen", 0);
                        // Apps are numbered by cellX in the order they are accepted, so a skipped
                        // app leaves no gap. For example, apps A, uninstalled B and C get cellX 0
                        // and 1.
                        entry.put("cellX", entries.size());
                        entry.put("cellY", 0);
                        entry.put("spanX", 1);
                        entry.put("spanY", 1);
                        if (putApp(packageManager, parser, entry)) {
                            entries.add(entry);
                        }
                    }
                }
                // A folder with no installed apps, or none listed, is left out entirely, and so is
                // its row.
                if (entries.isEmpty()) {
                    continue;
                }
                // The folder row goes in first so that its new row id can become each child's
                // container.
                long folderId = db.insert(ActionLauncherProvider.TABLE_FAVORITES, null, values);
                count++;
                for (ContentValues entry : entries) {
                    entry.put("container", folderId);
                    db.insert(ActionLauncherProvider.TABLE_FAVORITES, null, entry);
                    count++;
                }
            } else if (putApp(packageManager, parser, values)) {
                db.insert(ActionLauncherProvider.TABLE_FAVORITES, null, values);
                count++;
            }
        }
        parser.close();
        return count;
    }

    /**
     * Resolves packageName and className to an installed activity, then fills in the title, launch
     * intent and item type. Returns false without touching values when the activity is not found.
     */
    private static boolean putApp(PackageManager packageManager, XmlResourceParser parser, ContentValues values) {
        ComponentName component = new ComponentName(parser.getAttributeValue(null, "packageName"),
                parser.getAttributeValue(null, "className"));
        ActivityInfo info;
        try {
            info = packageManager.getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        values.put("title", info.loadLabel(packageManager).toString());
        values.put("intent", AppInfo.makeLaunchIntent(component).toUri(0));
        // A shutter tag stores item type 21, the same type ShutterInfo uses; any other tag stores
        // 0.
        values.put("itemType", "shutter".equals(parser.getName()) ? 21 : 0);
        return true;
    }
}
