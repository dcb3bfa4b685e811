/*
 * Holds the label recorded for one component in ComponentRegistry.
 */
package unnamed;

public class ComponentEntry {
    public String label;
}
