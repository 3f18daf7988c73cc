/*
 * Contract that tests items and receives updates given a location and a count.
 */
package talnolor;

public interface ItemVisitor
{
    boolean matches(VisitedItem item);
    void update(int location, int count);
}
