package unnamed;

public class ListPool {
    // TODO skeleton
}
