/*
 * The constructor reads the fallback drawable and the target size from resources on the calling
 * thread. doInBackground picks a drawable and draws it into a new bitmap. onPostExecute runs on
 * the main thread and compares the ImageView's tag with the PendingLoad, dropping the result if
 * the view has since been given to another item.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.cyvevio.actionlauncher.pro.R;

/**
 * Loads one preview off the main thread: a widget's preview image, else its icon, else the
 * default preview; a shortcut's activity icon. The result fits the widget column without being
 * enlarged, and is shown only if the image still waits for this load.
 */
public class AsyncLoadTask extends AsyncTask<PendingLoad, Void, Bitmap> {

    private final PackageManager packageManager;
    private final Drawable defaultPreview;
    private final int size;
    /**
     * Set in doInBackground and read in onPostExecute, so each task handles exactly one load.
     */
    private PendingLoad load;

    public AsyncLoadTask(PackageManager packageManager, Resources resources) {
        this.packageManager = packageManager;
        defaultPreview = resources.getDrawable(R.drawable.default_widget_preview_holo, null);
        size = resources.getDimensionPixelSize(R.dimen.customize_widget_column_width);
    }

    @Override
    protected Bitmap doInBackground(PendingLoad... loads) {
        load = loads[0];
        Drawable drawable = null;
        if (load.item instanceof IconInfo) {
            drawable = ((IconInfo) load.item).activityInfo.loadIcon(packageManager);
        } else {
            WidgetItemInfo widget = (WidgetItemInfo) load.item;
            String packageName = widget.componentName.getPackageName();
            // A zero resource id means none was declared, so that lookup is skipped.
            if (widget.previewImage != 0) {
                drawable = packageManager.getDrawable(packageName, widget.previewImage, null);
            }
            if (drawable == null && widget.iconId != 0) {
                drawable = packageManager.getDrawable(packageName, widget.iconId, null);
            }
        }
        if (drawable == null) {
            drawable = defaultPreview;
        }
        // Drawables with no intrinsic size, such as color drawables, report -1, and for those the
        // target size is used for that side.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        // Shrinks to fit but never enlarges: with size 200, a 400x200 image scales by 0.5 to
        // 200x100, while a 100x50 image stays 100x50.
        float scale = Math.min(1f, Math.min((float) size / width, (float) size / height));
        // Each side is at least 1 pixel, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)),
                Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The image's tag changes when the view is reused for another item, so a result that
        // arrives late for an old item is dropped.
        if (load.image.getTag() == load) {
            load.image.setImageDrawable(new BitmapHolderDrawable(bitmap));
        }
    }
}
