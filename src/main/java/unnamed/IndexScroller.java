/*
 * The owning list forwards its adapter to setAdapter and passes the strip size to draw and
 * onTouchEvent. If the adapter is not a SectionIndexer, or has no sections, draw does nothing and
 * onTouchEvent returns false so the list handles the touch.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.SectionIndexer;
import java.util.Arrays;

/**
 * The section index of a list: its adapter's sections drawn top to bottom in a strip; a finger on
 * the strip (state 1) picks the section under it and scrolls the list there, and the list draws
 * that section's preview until the finger lifts (state 0).
 */
public class IndexScroller {
    public int state;
    public Object indexer;
    public String[] sections;
    /**
     * -1 means no section is highlighted. A section is set only while a finger is on the strip.
     */
    public int currentSection = -1;
    public float density;
    public float scaledDensity;
    public float previewPadding;

    private final AbsListView listView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexScroller(AbsListView listView) {
        this.listView = listView;
        DisplayMetrics metrics = listView.getResources().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        previewPadding = 5 * density;
        paint.setTextSize(12 * scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Returns whether the sections changed. */
    public boolean setAdapter(Adapter adapter) {
        String[] old = sections;
        indexer = adapter instanceof SectionIndexer ? adapter : null;
        // The indexer's getSections must return a String[], or this cast throws.
        sections = indexer != null ? (String[]) ((SectionIndexer) indexer).getSections() : null;
        // Compares contents, so a new adapter with equal section labels reports no change.
        return !Arrays.equals(old, sections);
    }

    public void draw(Canvas canvas, int width, int height) {
        if (sections == null || sections.length == 0) {
            return;
        }
        // Each section gets an equal band, with its text centred using ascent (negative) and
        // descent. For example, height 260 with 26 sections gives 10-pixel bands. The current
        // section is drawn in a fixed highlight colour, the rest in white.
        float sectionHeight = (float) height / sections.length;
        for (int i = 0; i < sections.length; i++) {
            paint.setColor(i == currentSection ? 0xFF33B5E5 : Color.WHITE);
            canvas.drawText(sections[i], width / 2f,
                    sectionHeight * i + (sectionHeight - paint.ascent() - paint.descent()) / 2, paint);
        }
    }

    public boolean onTouchEvent(MotionEvent event, int height) {
        if (sections == null || sections.length == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                state = 1;
                // Maps y to a band index, clamped so touches above or below the strip pick the
                // first or last section. For example, y 95 with 26 sections over height 260 gives
                // 9.5, which truncates to 9.
                currentSection = Math.max(0, Math.min(sections.length - 1, (int) (event.getY() * sections.length / height)));
                listView.setSelection(((SectionIndexer) indexer).getPositionForSection(currentSection));
                break;
            // Up, cancel and any other action end the gesture and clear the highlight.
            default:
                state = 0;
                currentSection = -1;
                break;
        }
        // Redraws the list so the highlight and preview follow the new state.
        listView.invalidate();
        return true;
    }
}
