package unnamed;

import java.util.ArrayList;

public class FolderInfo2 extends IconEntry {

    public interface ShutterInfoListener {
        default void onFolderNameChanged(String title) {
        }
    }

    public int appWidgetId = -1;
    public ArrayList<ShutterInfoListener> listeners = new ArrayList<ShutterInfoListener>();

    public FolderInfo2() {
    }

    public FolderInfo2(IconEntry entry) {
        super(entry);
    }

    public void setTitle(String title) {
        // TODO skeleton
    }
}
