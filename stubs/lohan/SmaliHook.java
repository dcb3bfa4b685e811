/*
 * Stand-in for lohan.SmaliHook, a helper the code asks for file metadata: it answers the file's
 * real length and last-modified time.
 */
package lohan;

import java.io.File;

public class SmaliHook {

    public static long length(File file) {
        return file.length();
    }

    public static long lastModified(File file) {
        return file.lastModified();
    }
}
