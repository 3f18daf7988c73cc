package talnolor;

/**
 * A line as {@link LineComparator} ranks it: pinned, highlighted, selected or marked first, then
 * by its sort index and name.
 */
public class LineEntry {
    public boolean pinned;
    public boolean highlighted;
    public boolean selected;
    public boolean marked;
    public int sortIndex;
    public String name;
}
