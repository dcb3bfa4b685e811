package com.cyvevio.actionlauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.android.launcher2.ActionLauncherProvider;
import com.android.launcher2.LauncherModelTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import unnamed.WorkspaceLoaderTask;

@RunWith(RobolectricTestRunner.class)
public class PreloadReceiverTest {

    private static ArrayList<String> rows() {
        ArrayList<String> rows = new ArrayList<String>();
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ActionLauncherProvider.CONTENT_URI,
                new String[] { "itemType", "container", "title" }, null, null, "_id");
        while (c.moveToNext()) {
            rows.add(c.getInt(0) + " " + (c.getLong(1) >= 0 ? "folder" : c.getLong(1)) + " " + c.getString(2));
        }
        c.close();
        return rows;
    }

    @Test
    public void preloadLoadsTheDefaultLayoutOnce() throws Exception {
        LauncherModelTest.install("com.android.settings", "com.android.settings.Settings");
        LauncherModelTest.install("com.android.deskclock", "com.android.deskclock.DeskClock");
        LauncherModelTest.install("com.android.calculator2", "com.android.calculator2.Calculator");
        LauncherModelTest.install("com.android.dialer", "com.android.dialer.DialtactsActivity");

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.launcher.action.PRELOAD_WORKSPACE"));
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 10000;
        while (rows().size() < 5 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Apps that are not installed are left out.
        String expected = "[0 -100 Settings, 21 -100 DeskClock, 2 -100 Tools, 0 folder Calculator, 0 -101 DialtactsActivity]";
        assertEquals(expected, rows().toString());

        ActionLauncherProvider provider = ((ActionLauncherApplication) RuntimeEnvironment.getApplication()).providerRef.get();
        new WorkspaceLoaderTask(null, provider, 0).run();
        assertEquals(expected, rows().toString());
    }
}
