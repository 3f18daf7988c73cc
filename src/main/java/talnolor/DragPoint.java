package talnolor;

/** A point of a drag that {@link DragState} keeps. */
public final class DragPoint {
}
