import purchase.PurchaseStore;

/**
 * The licence check: answers whether the pro upgrade is owned.
 */
public final class ᴿ {

    private ᴿ() {
    }

    public static Boolean ˊ() {
        return PurchaseStore.isOwned(PurchaseStore.PRO_UPGRADE);
    }
}
