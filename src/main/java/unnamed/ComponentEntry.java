package unnamed;

public class ComponentEntry {
    public String label;
    public int unreadCount;
}
