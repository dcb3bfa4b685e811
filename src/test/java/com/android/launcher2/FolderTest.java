package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvevio.actionlauncher.ActionLauncher;
import com.cyvevio.actionlauncher.ActionLauncherApplication;
import com.cyvevio.actionlauncher.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.FolderInfo;
import unnamed.IconEntry;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    private ActionLauncher launcher;
    private FolderInfo saved;
    private FolderIcon icon;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        saved = new FolderInfo();
        saved.title = "Tools";
        LauncherModel.addOrMoveItemInDatabase(app, saved, -100, 0, 1, 1, false);
        for (int i = 0; i < 2; i++) {
            IconEntry entry = new IconEntry();
            entry.title = "App " + i;
            entry.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.a", "com.example.a.Main" + i));
            LauncherModel.addOrMoveItemInDatabase(app, entry, saved.id, 0, i, 0, false);
        }

        launcher = Robolectric.buildActivity(ActionLauncher.class).setup().get();
        ((ActionLauncherApplication) app).model.flush();
        shadowOf(Looper.getMainLooper()).idle();

        ShortcutAndWidgetContainer page = (ShortcutAndWidgetContainer) ((CellLayout) launcher.workspace.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getTag() instanceof FolderInfo
                    && ((FolderInfo) page.getChildAt(i).getTag()).id == saved.id) {
                icon = (FolderIcon) page.getChildAt(i);
            }
        }
        assertNotNull(icon);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void tapOpensFolderWithItsAppsAndBackOrATouchOutsideClosesIt() {
        icon.performClick();
        idle();

        Folder folder = icon.folder;
        assertSame(folder, launcher.launcherHelper.openFolder);
        assertSame(launcher.dragLayer, folder.getParent());
        assertEquals(View.INVISIBLE, icon.getVisibility());
        ShortcutAndWidgetContainer items = (ShortcutAndWidgetContainer) ((CellLayout) folder.findViewById(R.id.folder_content)).getChildAt(0);
        assertEquals(2, items.getChildCount());
        assertEquals("App 1", ((TextView) items.getChildAt(1)).getText().toString());

        launcher.onBackPressed();
        assertTrue(folder.isDismissing);
        idle();

        assertNull(launcher.launcherHelper.openFolder);
        assertNull(folder.getParent());
        assertFalse(folder.isDismissing);
        assertEquals(View.VISIBLE, icon.getVisibility());

        icon.performClick();
        idle();
        assertSame(folder, launcher.launcherHelper.openFolder);
        int x = folder.getRight() < launcher.dragLayer.getWidth() ? launcher.dragLayer.getWidth() - 1 : 0;
        int y = folder.getBottom() < launcher.dragLayer.getHeight() ? launcher.dragLayer.getHeight() - 1 : 0;
        launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        idle();
        assertNull(launcher.launcherHelper.openFolder);
        assertNull(folder.getParent());
    }

    @Test
    public void renameIsSavedWhenDone() {
        icon.performClick();
        idle();
        Folder folder = icon.folder;
        EditText name = (EditText) folder.findViewById(R.id.folder_name);
        name.requestFocus();
        assertTrue(folder.isEditingName);
        name.setText("Games");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertFalse(folder.isEditingName);
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ActionLauncherProvider.CONTENT_URI,
                new String[] { "title" }, "_id=?", new String[] { String.valueOf(saved.id) }, null);
        assertTrue(c.moveToFirst());
        assertEquals("Games", c.getString(0));
        c.close();
        assertEquals("Games", ((TextView) icon.findViewById(R.id.folder_icon_name)).getText().toString());
    }
}
