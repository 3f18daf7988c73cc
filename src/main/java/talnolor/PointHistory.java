package talnolor;

/** The earlier points of a drag handle, as {@link DragState} keeps them. */
public final class PointHistory<T> {
}
