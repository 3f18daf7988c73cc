/*
 * Mutable holder for optional margins, a line limit and an alignment; each field stays null until
 * assigned.
 */
package talnolor;

public final class LayoutParamsHolder {
    public Integer bottomMargin;
    public Integer endMargin;
    public Integer maxLines;
    public Integer startMargin;
    public Integer topMargin;
    public ContentAlignment alignment;
}
