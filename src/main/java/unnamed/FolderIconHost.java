/*
 * Contract that lets callers read and set a folder host's title and refresh it without knowing the
 * view's class.
 */
package unnamed;

import android.content.ComponentName;
import android.view.View;
import com.android.launcher2.BubbleTextView;

public interface FolderIconHost {
    View asView();

    ComponentName getComponent();

    BubbleTextView getNameLabel();

    String getTitle();

    boolean isEditing();

    void refresh();

    void setTitle(String title);
}
