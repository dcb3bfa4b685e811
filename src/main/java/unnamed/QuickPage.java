/*
 * Holds a page id with its spanX and spanY, all fixed at construction.
 */
package unnamed;

public class QuickPage {
    public final int id;
    public final int spanX;
    public final int spanY;

    public QuickPage(int id, int spanX, int spanY) {
        this.id = id;
        this.spanX = spanX;
        this.spanY = spanY;
    }
}
