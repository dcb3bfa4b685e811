/*
 * Shows an app icon above its label and fits both to the container holding it. applyEntry takes
 * the entry's own bitmap or the cache's, sets text and tag, then applies the container's icon
 * scale and label visibility read from shared launcher preferences. While the view is pressed, or
 * held pressed through setStayPressed, onDraw paints a translucent rounded highlight around the
 * icon beneath the normal drawing.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.actionlauncher.pro.R;

import unnamed.BitmapHolderDrawable;
import unnamed.IconCache;
import unnamed.IconEntry;

/**
 * An app icon: the icon above its label. The label shows per the show-labels setting of the
 * container the icon sits in.
 */
public class BubbleTextView extends TextView {

    /**
     * Captured from the inflated style so a label hidden by updateForContainer can have its
     * colours and shadow restored.
     */
    private final ColorStateList labelColors;
    private final float shadowRadius;
    private final int shadowColor;
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF highlightRect = new RectF();
    private boolean stayPressed;

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelColors = getTextColors();
        shadowRadius = getShadowRadius();
        shadowColor = getShadowColor();
        highlightPaint.setColor(getResources().getColor(R.color.outline_color));
        // Alpha 0x60 out of 0xFF leaves the highlight about 38 percent opaque.
        highlightPaint.setAlpha(0x60);
    }

    public void applyEntry(IconEntry entry, IconCache iconCache, long container) {
        // The entry's own bitmap wins; the cache is asked only when it is null.
        Bitmap b = entry.iconBitmap != null ? entry.iconBitmap : iconCache.getIcon(entry.intent);
        setIconBitmap(b, container);
        setText(entry.title);
        // The tag holds the entry; Folder.replaceView reads it back to find the item's place in a
        // folder's contents.
        setTag(entry);
        updateForContainer(container);
    }

    /**
     * Sizes the icon by the icon scale set for the container: -100, -101, -102, or 1 in a folder.
     */
    public void applyIconSize(long container) {
        // Index 1 of the compound drawables is the top one, where setIconBitmap puts the icon.
        Drawable icon = getCompoundDrawables()[1];
        if (icon != null) {
            int percent = LauncherPreferences.getInstance().preferences.getInt(
                    "preference_icon_scale_" + (container >= 0 ? 1 : container), 100);
            // Multiplying before dividing keeps integer precision: a 48 px base at 125 percent
            // gives 6000 / 100 = 60 px.
            int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size) * percent / 100;
            icon.setBounds(0, 0, size, size);
            // Set again so the TextView lays out with the new bounds.
            setCompoundDrawables(null, icon, null, null);
        }
    }

    public void setIconBitmap(Bitmap bitmap, long container) {
        // setCompoundDrawables uses the drawable's own bounds, so the icon has no size until
        // applyIconSize sets them right after.
        setCompoundDrawables(null, new BitmapHolderDrawable(bitmap), null, null);
        applyIconSize(container);
    }

    public void setStayPressed(boolean stayPressed) {
        this.stayPressed = stayPressed;
        invalidate();
    }

    /**
     * Desktop and dock (-100, -101) follow the workspace setting, the side page (-102) its own,
     * and a folder id the folder setting.
     */
    public void updateForContainer(long container) {
        String key = container >= 0 ? "preference_folder_show_labels"
                : container == -102L ? "preference_sidepage_show_labels" : "preference_workspace_show_labels";
        if (LauncherPreferences.getInstance().preferences.getBoolean(key, true)) {
            setTextColor(labelColors);
            setShadowLayer(shadowRadius, 0, 0, shadowColor);
        } else {
            // A hidden label keeps its text and space; only its colour and shadow become
            // transparent.
            setTextColor(Color.TRANSPARENT);
            setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws so the press highlight drawn in onDraw follows each change of pressed state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable icon = getCompoundDrawables()[1];
        if (icon != null && (stayPressed || isPressed())) {
            // Centres the highlight on the icon horizontally, adjusted for scroll, with a 4 px
            // margin on each side and 8 px corner radius.
            int left = getScrollX() + (getWidth() - icon.getBounds().width()) / 2;
            int top = getScrollY() + getPaddingTop();
            highlightRect.set(left - 4, top - 4, left + icon.getBounds().width() + 4, top + icon.getBounds().height() + 4);
            canvas.drawRoundRect(highlightRect, 8, 8, highlightPaint);
        }
        // The highlight is drawn first so the icon and label sit on top of it.
        super.onDraw(canvas);
    }
}
