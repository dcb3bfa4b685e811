/*
 * Builds an open folder from a FolderInfo and keeps the view in step with it. bind sizes a roughly
 * square grid and places items row by row in content order; onOpen, called once the folder is a
 * child of a DragLayer, measures it and centres it over its icon inside the layer; onClose fades
 * it out and removes it. Name editing starts when the name field gains focus and ends on the
 * keyboard's done action, which saves the title through LauncherModel and updates the icon.
 * replaceView swaps one item for another in both the contents list and the grid.
 */
package com.android.launcher2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvevio.actionlauncher.LauncherHelper;
import com.cyvevio.actionlauncher.pro.R;

import unnamed.DragController;
import unnamed.FolderInfo;
import unnamed.IconEntry;
import unnamed.ItemInfo;

/**
 * An open folder over the drag layer: its items in a CellLayout, in the order of the folder's
 * contents, above its editable name.
 */
public class Folder extends LinearLayout implements TextView.OnEditorActionListener, View.OnFocusChangeListener {

    public InputMethodManager inputMethodManager;
    /**
     * True from onClose until the fade ends; onOpen sets it back to false.
     */
    public boolean isDismissing;
    public boolean isEditingName;
    /**
     * The pivot scaled to the folder icon's size, set by onOpen.
     */
    public float pivotX;
    public float pivotY;
    public FolderIcon folderIcon;

    private FolderInfo info;
    private LauncherHelper launcherHelper;
    private CellLayout content;
    private EditText nameEditText;
    private final Rect iconRect = new Rect();

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Lets finishEditing's requestFocus move focus off the name field onto the folder.
        setFocusableInTouchMode(true);
    }

    static Folder fromXml(Context context) {
        // With no root, layout params from the XML root are not applied; onOpen sets them.
        return (Folder) LayoutInflater.from(context).inflate(R.layout.user_folder, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = (CellLayout) findViewById(R.id.folder_content);
        nameEditText = (EditText) findViewById(R.id.folder_name);
        nameEditText.setOnEditorActionListener(this);
        nameEditText.setOnFocusChangeListener(this);
    }

    /**
     * Needs content from onFinishInflate and must run before onOpen; items are created with
     * info.id as container, so they take the folder icon and label settings.
     */
    void bind(LauncherHelper launcherHelper, FolderIcon folderIcon, FolderInfo info) {
        this.launcherHelper = launcherHelper;
        this.folderIcon = folderIcon;
        this.info = info;
        int count = info.contents.size();
        // columns = ceil(sqrt(count)) kept within 1 to 4, rows = ceil(count / columns): 5 items
        // give 3 by 2, 20 give 4 by 5, and 0 give 1 by 0, which setGridSize raises to 1 row.
        int columns = Math.max(1, Math.min(4, (int) Math.ceil(Math.sqrt(count))));
        content.setGridSize(columns, (count + columns - 1) / columns);
        for (int i = 0; i < count; i++) {
            addItem(launcherHelper.createView(content, info.contents.get(i), info.id), i);
        }
        nameEditText.setText(info.title);
    }

    private void addItem(View view, int position) {
        // Fills row by row: position 5 in 3 columns lands at x 2, y 1.
        int x = position % content.cellCountX;
        int y = position / content.cellCountX;
        content.addViewToCellLayout(view, -1, LauncherModel.getCellLayoutChildId(info.id, 0, x, y),
                new CellLayout.LayoutParams(x, y, 1, 1), true);
    }

    public IconEntry getEntry() {
        // The first item, or null when the folder is empty.
        return info.contents.isEmpty() ? null : info.contents.get(0);
    }

    public ItemInfo getItemInfo() {
        return info;
    }

    /**
     * Places the folder over its icon, inside the drag layer that holds it.
     */
    public void onOpen() {
        isDismissing = false;
        setAlpha(1f);
        setScaleX(1f);
        setScaleY(1f);

        // The parent must be a DragLayer by now; the cast fails otherwise.
        DragLayer dragLayer = (DragLayer) getParent();
        // AT_MOST lets the folder wrap its content without growing past the layer.
        measure(MeasureSpec.makeMeasureSpec(dragLayer.getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(dragLayer.getHeight(), MeasureSpec.AT_MOST));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The icon's centre in layer coordinates, its size scaled by the returned scale.
        float scale = dragLayer.computeScale(folderIcon, iconRect);
        int centerX = (int) (iconRect.left + iconRect.width() * scale / 2);
        int centerY = (int) (iconRect.top + iconRect.height() * scale / 2);

        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.customPosition = true;
        // Clamped to stay inside the layer: layer 1080 wide, folder 600, icon centre 1000 gives
        // min(700, 480) = 480; a folder wider than the layer stays at 0.
        lp.x = Math.max(0, Math.min(centerX - width / 2, dragLayer.getWidth() - width));
        lp.y = Math.max(0, Math.min(centerY - height / 2, dragLayer.getHeight() - height));
        setLayoutParams(lp);

        // The pivot sits on the icon's centre, so scaling grows from or shrinks toward the icon.
        setPivotX(centerX - lp.x);
        setPivotY(centerY - lp.y);
        // The pivot's share of the folder's size applied to the icon's; max(1, ...) avoids
        // dividing by zero before a measure gives a size.
        pivotX = folderIcon.getMeasuredWidth() * (centerX - lp.x) / (float) Math.max(1, width);
        pivotY = folderIcon.getMeasuredHeight() * (centerY - lp.y) / (float) Math.max(1, height);
    }

    /**
     * Fades out towards its icon, then leaves the drag layer; isDismissing holds meanwhile.
     */
    public void onClose() {
        // Set first so checks made during the fade see it.
        isDismissing = true;
        DragController dragController = launcherHelper.getDragController();
        if (dragController != null) {
            // Removed from the controller's folder list at once, before the fade starts.
            dragController.folders.remove(this);
        }
        animate().alpha(0f).scaleX(0.9f).scaleY(0.9f)
                .setDuration(getResources().getInteger(R.integer.config_folderAnimDuration))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The parent is read when the fade ends and may be gone by then, hence the
                        // check.
                        ViewGroup parent = (ViewGroup) getParent();
                        if (parent != null) {
                            parent.removeView(Folder.this);
                        }
                        isDismissing = false;
                    }
                });
    }

    public void finishEditing() {
        String title = nameEditText.getText().toString();
        info.title = title;
        // Written to the database even when the name did not change.
        LauncherModel.updateItemInDatabase(getContext(), info, "Folder.finishEditing()");
        folderIcon.setTitle(title);
        // Taking focus onto the folder ends editing in the name field.
        requestFocus();
        isEditingName = false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for other actions leaves them to the field's default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        finishEditing();
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is tracked; losing it does not clear isEditingName, finishEditing
        // does.
        if (v == nameEditText && hasFocus) {
            isEditingName = true;
        }
    }

    /**
     * Puts newView where oldView was, and its entry in the old one's place in the contents.
     */
    public void replaceView(View oldView, View newView, int index) {
        // Found by the old view's tag; if its entry is not in the contents, index is used and the
        // contents are left unchanged.
        int position = info.contents.indexOf(oldView.getTag());
        if (position >= 0) {
            info.contents.set(position, (IconEntry) newView.getTag());
        } else {
            position = index;
        }
        // removeView frees the old view's cells before addItem marks them for the new one.
        content.removeView(oldView);
        addItem(newView, position);
        // The icon's preview is refreshed after the contents change.
        folderIcon.updatePreview();
    }
}
