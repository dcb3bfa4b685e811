package unnamed;

import android.content.Context;
import java.util.ArrayList;

public class IconPackInfo {
    public CharSequence label;
    public String packageName;

    public static ArrayList<IconPackInfo> loadIconPacks(Context context) {
        return new ArrayList<IconPackInfo>(); // TODO skeleton
    }
}
