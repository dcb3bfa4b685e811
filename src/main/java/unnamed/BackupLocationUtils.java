/*
 * Exposes the backup folder path from Backup through a static accessor.
 */
package unnamed;

import com.cyvevio.common.Backup;

public class BackupLocationUtils {

    public static String getLocation() {
        return Backup.getBackupFolder();
    }
}
