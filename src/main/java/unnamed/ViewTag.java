/*
 * Empty ItemInfo subtype; WidgetsAdapter tags its grid views with instances of it.
 */
package unnamed;

public class ViewTag extends ItemInfo {
}
