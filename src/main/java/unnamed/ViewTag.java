package unnamed;

public class ViewTag {
    public int spanX = 1;
    public int spanY = 1;
}
