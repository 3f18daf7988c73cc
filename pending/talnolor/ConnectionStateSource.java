package talnolor;

/**
 * Exposes the collapsed and expanded state of a connection view.
 */
public interface ConnectionStateSource extends StateHolder {
    boolean isCollapsed();
    boolean isExpanded();
}
