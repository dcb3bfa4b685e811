package unnamed;

import java.util.ArrayList;

public class FolderInfo extends ItemInfo {
    public CharSequence title;
    public int flags;
    public ArrayList<IconEntry> contents = new ArrayList<IconEntry>();
    // TODO skeleton
}
