package com.android.launcher2;

import static com.cyvevio.actionlauncher.ActionLauncherTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.cyvevio.actionlauncher.ActionLauncher;
import com.cyvevio.actionlauncher.LauncherPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import unnamed.AppInfo;
import unnamed.DeletableWidgetView;
import unnamed.DragController;
import unnamed.DragObject;
import unnamed.IconEntry;

@RunWith(RobolectricTestRunner.class)
public class WorkspaceTest {

    private final ArrayList<Object[]> completed = new ArrayList<Object[]>();

    private final DragObject source = new DragObject() {
        @Override
        public void onDropCompleted(View target, DeletableWidgetView.DragState state, boolean isFlingToDelete, boolean success) {
            completed.add(new Object[] { target, success });
        }

        @Override
        public boolean supportsFlingToDelete() {
            return false;
        }
    };

    private void dragOnto(ActionLauncher launcher, Object info) {
        int[] location = new int[2];
        launcher.workspace.getLocationOnScreen(location);
        float x = location[0] + launcher.workspace.getWidth() / 2f;
        float y = location[1] + launcher.workspace.getHeight() / 2f;
        DragController dragController = launcher.dragController;
        dragController.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        dragController.startDrag(launcher.workspace, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), source, info,
                DragController.DRAG_ACTION_COPY, 1f);
        dragController.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void droppedAppTakesTheFirstFreeCellOfTheShownDefaultPageAndAFullPageRefuses() {
        LauncherPreferences.getInstance().preferences.edit().putInt("preference_default_workspace_page", 1).commit();
        ActionLauncher launcher = startHome();
        assertEquals(launcher.workspace.getWidth(), launcher.workspace.getScrollX());
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(1);
        page.addViewToCellLayout(new View(launcher), -1, 1, new CellLayout.LayoutParams(0, 0, 1, 1), true);

        AppInfo app = new AppInfo();
        app.title = "Maps";
        app.componentName = new ComponentName("com.example.maps", "com.example.maps.Main");
        app.intent = new Intent(Intent.ACTION_MAIN).setComponent(app.componentName);
        dragOnto(launcher, app);

        assertSame(launcher.workspace, completed.get(0)[0]);
        assertEquals(true, completed.get(0)[1]);
        ShortcutAndWidgetContainer items = (ShortcutAndWidgetContainer) page.getChildAt(0);
        View icon = items.getChildAt(1);
        assertEquals("Maps", ((IconEntry) icon.getTag()).title.toString());
        assertEquals(1, ((CellLayout.LayoutParams) icon.getLayoutParams()).cellX);
        assertTrue(page.occupied[1][0]);
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ActionLauncherProvider.CONTENT_URI,
                new String[] { "title", "cellX" }, "container=? AND screen=?", new String[] { "-100", "1" }, null);
        assertTrue(c.moveToFirst());
        assertEquals("Maps", c.getString(0));
        assertEquals(1, c.getInt(1));
        c.close();

        page.setGridSize(2, 1);
        dragOnto(launcher, app);
        assertEquals(false, completed.get(1)[1]);
        assertEquals(2, items.getChildCount());
        assertFalse(launcher.dragController.isDragging());
    }
}
