package unnamed;

public class BackupLocationUtils {

    public static String getLocation() {
        return null; // TODO skeleton
    }
}
