/*
 * Declares two hide-related callbacks for a drop target bar.
 */
package unnamed;

public interface DropTargetBarListener {
    void suppressNextHide();

    void hideUnlessSuppressed();
}
