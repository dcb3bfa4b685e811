package unnamed;

/**
 * A class that declares no fields or methods.
 */
public class ListPool {
}
