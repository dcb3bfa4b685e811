package com.android.launcher2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CellLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static View add(CellLayout layout, int x, int y, int spanX, int spanY) {
        View view = new View(layout.getContext());
        assertTrue(layout.addViewToCellLayout(view, -1, 1, new CellLayout.LayoutParams(x, y, spanX, spanY), true));
        return view;
    }

    private static void layOut(CellLayout layout, int width, int height) {
        layout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        layout.layout(0, 0, width, height);
    }

    @Test
    public void itemsMarkTheirCellsAndTheSearchFindsTheFirstFreeSpan() {
        CellLayout layout = new CellLayout(context);
        layout.setGridSize(4, 3);
        View wide = add(layout, 0, 0, 2, 1);
        add(layout, 3, 0, 1, 2);

        assertTrue(layout.occupied[1][0]);
        assertTrue(layout.occupied[3][1]);
        assertFalse(layout.occupied[2][0]);

        int[] cell = new int[2];
        assertTrue(layout.findCellForSpan(cell, 2, 2, -1, -1, layout.occupied));
        assertArrayEquals(new int[] { 0, 1 }, cell);
        assertTrue(layout.findCellForSpan(cell, 1, 1, 3, 2, layout.occupied));
        assertArrayEquals(new int[] { 3, 2 }, cell);
        assertFalse(layout.findCellForSpan(null, 4, 2, -1, -1, layout.occupied));
        assertFalse(layout.addViewToCellLayout(new View(context), -1, 1, new CellLayout.LayoutParams(4, 0, 1, 1), true));

        layout.removeView(wide);
        assertEquals(1, ((ShortcutAndWidgetContainer) layout.getChildAt(0)).getChildCount());
        assertTrue(layout.findCellForSpan(cell, 3, 2, -1, -1, layout.occupied));
        assertArrayEquals(new int[] { 0, 0 }, cell);

        // A grid resized later keeps the cells of the items already in it.
        layout.setGridSize(5, 3);
        assertTrue(layout.occupied[3][1]);
    }

    @Test
    public void cellsShareTheSizeAndTheOffsetShiftsTheItems() {
        CellLayout layout = new CellLayout(context) {
            @Override
            public int getHorizontalOffset() {
                return 40;
            }
        };
        layout.setGridSize(4, 3);
        View tall = add(layout, 3, 1, 1, 2);
        layOut(layout, 440, 300);

        View items = layout.getChildAt(0);
        assertEquals(40, items.getLeft());
        assertEquals(300, tall.getLeft());
        assertEquals(100, tall.getTop());
        assertEquals(100, tall.getWidth());
        assertEquals(200, tall.getHeight());
        assertArrayEquals(new int[] { 2, 1 }, CellLayout.rectToCell(100, 100, 150, 100));
    }
}
