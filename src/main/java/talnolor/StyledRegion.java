/*
 * Immutable value tying a RegionAnchor and a RegionStyle to an integer index.
 */
package talnolor;

public final class StyledRegion
{
    public final RegionAnchor anchor;
    public final RegionStyle style;
    public final int index;

    public StyledRegion(RegionAnchor anchor, int index, RegionStyle style)
    {
        this.anchor = anchor;
        this.index = index;
        this.style = style;
    }
}
