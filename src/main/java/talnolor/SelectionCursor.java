/*
 * Declares cursor-style access to items: position, counts, per-item ids and values, a key, a
 * stable id, iteration, moving items and reset.
 */
package talnolor;

public interface SelectionCursor {
    int getColumnCount();

    int getIndex();

    Object getItemAt(int i);

    long getItemId(int i);

    Object getKey();

    int getRowCount();

    int getSize();

    long getStableId();

    boolean hasNext();

    void moveItem(int i, int i2, int i3);

    void reset();
}
