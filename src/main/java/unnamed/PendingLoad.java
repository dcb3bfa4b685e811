package unnamed;

public class PendingLoad {
    // TODO skeleton
}
