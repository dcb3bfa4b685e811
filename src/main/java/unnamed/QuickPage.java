package unnamed;

public class QuickPage {
    // TODO skeleton
}
