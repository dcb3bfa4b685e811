/*
 * Robolectric tests of workspace folders. Each test saves a folder holding two apps with given
 * flags, starts the home screen and finds the folder icon in cell layout (-100, 0). It then drives
 * the folder with clicks, back, an outside touch and the name editor. idle runs main-looper work
 * due within one second, so animations and posted tasks finish before the assertions.
 */
package com.android.launcher2;

import static com.cyvevio.actionlauncher.ActionLauncherTest.findIcon;
import static com.cyvevio.actionlauncher.ActionLauncherTest.saveFolder;
import static com.cyvevio.actionlauncher.ActionLauncherTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvevio.actionlauncher.ActionLauncher;
import com.cyvevio.actionlauncher.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.FolderInfo;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    private static final ComponentName FIRST = new ComponentName("com.example.a", "com.example.a.Main0");
    private static final ComponentName SECOND = new ComponentName("com.example.a", "com.example.a.Main1");

    private ActionLauncher launcher;
    private FolderInfo saved;
    private FolderIcon icon;

    /**
     * The folder is saved before home starts, so the loaded workspace already contains it; saved
     * keeps its id for the database check.
     */
    private void start(int flags) {
        saved = saveFolder(flags, FIRST, SECOND);
        launcher = startHome();
        icon = (FolderIcon) findIcon(launcher.getCellLayout(-100, 0), null);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void tapOpensFolderWithItsAppsAndBackOrATouchOutsideClosesIt() {
        start(0);
        icon.performClick();
        idle();

        Folder folder = icon.folder;
        assertSame(folder, launcher.launcherHelper.openFolder);
        // An open folder sits on the drag layer while its icon is hidden.
        assertSame(launcher.dragLayer, folder.getParent());
        assertEquals(View.INVISIBLE, icon.getVisibility());
        ShortcutAndWidgetContainer items = (ShortcutAndWidgetContainer) ((CellLayout) folder.findViewById(R.id.folder_content)).getChildAt(0);
        assertEquals(2, items.getChildCount());
        // Children follow the saved order, so the second one shows SECOND's label.
        assertEquals(SECOND.getShortClassName(), ((TextView) items.getChildAt(1)).getText().toString());

        launcher.onBackPressed();
        // Back only starts the dismiss, which completes once the looper runs.
        assertTrue(folder.isDismissing);
        idle();

        assertNull(launcher.launcherHelper.openFolder);
        assertNull(folder.getParent());
        assertFalse(folder.isDismissing);
        assertEquals(View.VISIBLE, icon.getVisibility());

        icon.performClick();
        idle();
        assertSame(folder, launcher.launcherHelper.openFolder);
        // Picks a drag-layer point outside the folder: the far right or bottom pixel when the
        // folder stops short of that edge, otherwise 0. For example, a folder ending at x 700 in
        // an 800-wide layer gives x 799.
        int x = folder.getRight() < launcher.dragLayer.getWidth() ? launcher.dragLayer.getWidth() - 1 : 0;
        int y = folder.getBottom() < launcher.dragLayer.getHeight() ? launcher.dragLayer.getHeight() - 1 : 0;
        launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        idle();
        assertNull(launcher.launcherHelper.openFolder);
        assertNull(folder.getParent());
    }

    @Test
    public void renameIsSavedWhenDone() {
        start(0);
        icon.performClick();
        idle();
        Folder folder = icon.folder;
        EditText name = (EditText) folder.findViewById(R.id.folder_name);
        // Focusing the name field puts the folder into name-editing mode.
        name.requestFocus();
        assertTrue(folder.isEditingName);
        name.setText("Games");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertFalse(folder.isEditingName);
        // The title is read straight from the provider by the folder's id, which shows that the
        // rename was written and not just displayed.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ActionLauncherProvider.CONTENT_URI,
                new String[] { "title" }, "_id=?", new String[] { String.valueOf(saved.id) }, null);
        assertTrue(c.moveToFirst());
        assertEquals("Games", c.getString(0));
        c.close();
        assertEquals("Games", ((TextView) icon.findViewById(R.id.folder_icon_name)).getText().toString());
    }

    @Test
    public void folderWithFlagOneLaunchesItsFirstAppOnATapAndOpensOnADoubleTap() {
        // Flag 1 changes how taps work: after the looper runs, a single tap launches the first app
        // instead of opening the folder.
        start(1);
        icon.performClick();
        idle();
        assertEquals(FIRST, shadowOf(launcher).getNextStartedActivity().getComponent());
        assertNull(launcher.launcherHelper.openFolder);

        // Two quick clicks open the folder at once, and after idling no launch is pending, so
        // neither click of the pair starts an app.
        icon.performClick();
        icon.performClick();
        assertSame(icon.folder, launcher.launcherHelper.openFolder);
        idle();
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
