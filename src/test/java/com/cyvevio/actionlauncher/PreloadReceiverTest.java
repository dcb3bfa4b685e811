/*
 * Checks that the preload broadcast writes the default workspace layout to the provider, leaving
 * out apps that are not installed, and that loading again adds nothing.
 */
package com.cyvevio.actionlauncher;

import static com.android.launcher2.LauncherModelTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Looper;

import com.android.launcher2.ActionLauncherProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.WorkspaceLoaderTask;

@RunWith(RobolectricTestRunner.class)
public class PreloadReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Lists stored items ordered by _id as itemType, container and title; any container of 0 or
     * above prints as folder, so the expected text does not depend on generated ids.
     */
    private ArrayList<String> rows() {
        ArrayList<String> rows = new ArrayList<String>();
        Cursor c = app.getContentResolver().query(ActionLauncherProvider.CONTENT_URI,
                new String[] { "itemType", "container", "title" }, null, null, "_id");
        while (c.moveToNext()) {
            rows.add(c.getInt(0) + " " + (c.getLong(1) >= 0 ? "folder" : c.getLong(1)) + " " + c.getString(2));
        }
        c.close();
        return rows;
    }

    @Test
    public void preloadLoadsTheDefaultLayoutOnce() throws Exception {
        install("com.android.settings", "com.android.settings.Settings");
        install("com.android.deskclock", "com.android.deskclock.DeskClock");
        install("com.android.calculator2", "com.android.calculator2.Calculator");
        install("com.android.dialer", "com.android.dialer.DialtactsActivity");
        // The latch opens on the first change notification for the provider's URI, which the
        // preload's write triggers.
        final CountDownLatch loaded = new CountDownLatch(1);
        app.getContentResolver().registerContentObserver(ActionLauncherProvider.CONTENT_URI, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                loaded.countDown();
            }
        });

        app.sendBroadcast(new Intent("com.android.launcher.action.PRELOAD_WORKSPACE"));
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to ten seconds, since the write may come from a thread other than the main
        // looper.
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        // Apps that are not installed are left out.
        String expected = "[0 -100 Settings, 21 -100 DeskClock, 2 -100 Tools, 0 folder Calculator, 0 -101 DialtactsActivity]";
        assertEquals(expected, rows().toString());

        // Running the workspace loader again on the application's provider must leave the rows
        // exactly as they were.
        new WorkspaceLoaderTask(null, ((ActionLauncherApplication) app).providerRef.get(), 0).run();
        assertEquals(expected, rows().toString());
    }
}
