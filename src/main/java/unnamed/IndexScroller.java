package unnamed;

public class IndexScroller {
    public int state;
    public Object indexer;
    public String[] sections;
    public int currentSection = -1;
    public float density;
    public float scaledDensity;
    public float previewPadding;
    // TODO skeleton
}
