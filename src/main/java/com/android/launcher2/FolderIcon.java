/*
 * Builds the on-screen view for a folder and draws its preview icon. create inflates the layout,
 * wires the label and the click and touch handlers, and makes a Folder bound to this icon and its
 * info. It then calls updatePreview, which paints a ring and up to four item icons in a 2x2 grid
 * into a bitmap that becomes the label's icon. setTitle and updatePreview read label, info and
 * iconCache, so they work only after create has set those fields.
 */
package com.android.launcher2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvevio.actionlauncher.LauncherHelper;
import com.cyvevio.actionlauncher.pro.R;

import unnamed.FolderInfo;
import unnamed.IconCache;
import unnamed.IconEntry;

/**
 * A folder on a page: a preview of its first four items above its name. A tap goes to the
 * LauncherHelper, which opens the folder made with it.
 */
public class FolderIcon extends FrameLayout {

    /**
     * Folder view made from XML in create and bound to this icon; it stays null until create runs.
     */
    public Folder folder;

    private BubbleTextView label;
    private FolderInfo info;
    private IconCache iconCache;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Use this to make an instance: the layout constructor alone leaves label, info and iconCache
     * null, and setTitle and updatePreview need all three.
     */
    public static FolderIcon create(LauncherHelper launcherHelper, ViewGroup parent, FolderInfo info, IconCache iconCache) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcherHelper.activity).inflate(R.layout.folder_icon, parent, false);
        icon.label = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.info = info;
        icon.iconCache = iconCache;
        // The tag carries the FolderInfo, so code that is handed only the view can still reach its
        // data.
        icon.setTag(info);
        icon.setOnClickListener(launcherHelper);
        icon.setOnTouchListener(launcherHelper.touchHandler);
        icon.setTitle(info.title);
        icon.folder = Folder.fromXml(launcherHelper.activity);
        icon.folder.bind(launcherHelper, icon, info);
        icon.updatePreview();
        return icon;
    }

    void setTitle(CharSequence title) {
        label.setText(title);
        // The title also goes into the content description, through a format string.
        setContentDescription(String.format(getContext().getString(R.string.folder_name_format), title));
    }

    void updatePreview() {
        int size = getResources().getDimensionPixelSize(R.dimen.folder_preview_size);
        int padding = getResources().getDimensionPixelSize(R.dimen.folder_preview_padding);
        // Two cells and three paddings fill one side. With size 100 and padding 4, cell = (100 -
        // 12) / 2 = 44, so the cells start at x 4 and x 52.
        int cell = (size - 3 * padding) / 2;
        Bitmap preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        Drawable ring = getResources().getDrawable(R.drawable.portal_ring_inner_holo);
        ring.setBounds(0, 0, size, size);
        ring.draw(canvas);
        // Only the first four contents are drawn, and an empty folder shows just the ring.
        for (int i = 0; i < Math.min(4, info.contents.size()); i++) {
            IconEntry entry = info.contents.get(i);
            // If the entry has no bitmap, the icon cache is asked. If that also gives null, the
            // slot stays blank.
            Bitmap b = entry.iconBitmap != null ? entry.iconBitmap : iconCache.getIcon(entry.intent);
            if (b != null) {
                // i % 2 picks the column and i / 2 the row, so items 0 to 3 fill top-left,
                // top-right, bottom-left and bottom-right in that order.
                int x = padding + (i % 2) * (cell + padding);
                int y = padding + (i / 2) * (cell + padding);
                canvas.drawBitmap(b, null, new Rect(x, y, x + cell, y + cell), null);
            }
        }
        label.setIconBitmap(preview, info.container);
        label.updateForContainer(info.container);
    }

    public void setStayPressed(boolean stayPressed) {
        label.setStayPressed(stayPressed);
    }
}
