/*
 * Stores items in a fixed 256-slot array, with count marking the next free slot.
 */
package talnolor;

import androidx.constraintlayout.core.ArrayRow;

public final class ObjectBuffer<T> {
    public final Object[] items = new Object[256];
    public int count;

    public final void add(ArrayRow goalRowBase) {
        int i = this.count;
        Object[] objArr = this.items;
        // Once full, adds are ignored: with count 255 the item goes to slot 255 and count becomes
        // 256, and the next add is dropped.
        if (i < objArr.length) {
            objArr[i] = goalRowBase;
            this.count = i + 1;
        }
    }
}
