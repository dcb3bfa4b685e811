package lohan;

import java.io.File;

public class SmaliHook {

    public static long length(File file) {
        return file.length(); // TODO skeleton
    }

    public static long lastModified(File file) {
        return file.lastModified(); // TODO skeleton
    }
}
