/*
 * Mutable holder for one drag: its start and end points, a history for each, and whether dragging
 * is active.
 */
package talnolor;

public final class DragState {

    public PointHistory<DragPoint> endHandles;

    public DragPoint endPoint;
    public boolean isDragging;

    public PointHistory<DragPoint> startHandles;

    public DragPoint startPoint;
}
