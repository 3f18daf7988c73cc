package talnolor;

/**
 * An item that an {@link ItemVisitor} tests.
 */
public interface VisitedItem {
}
