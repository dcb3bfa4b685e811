package unnamed;

/**
 * Loads a class by fully qualified name with Class.forName, which also initializes the class.
 */
public class LicenseChecker {

    public static Class<?> load(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }
}
