/*
 * Callback contract for the nested-scroll steps (start, accept, pre-scroll with a consumed array
 * to fill, scroll with consumed and leftover deltas) plus notice of a removed child view.
 */
package talnolor;

import android.view.View;

public interface NestedScrollListener {

    boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type);

    void onNestedScrollAccepted(View child, View target, int axes, int type);

    void onNestedPreScroll(View target,  int dx, int dy, int[] consumed, int type);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onViewRemoved(int index, View child);

}
