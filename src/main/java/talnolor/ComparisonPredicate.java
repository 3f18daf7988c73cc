/*
 * A closed range type that adds a two-argument isOrdered test.
 */
package talnolor;

import kotlin.ranges.ClosedRange;

public interface ComparisonPredicate<T extends Comparable<? super T>> extends ClosedRange<T> {
    boolean isOrdered(T a, T b);
}
