package talnolor;

/**
 * Ordering test between two comparable values.
 */
public interface ComparisonPredicate<T extends Comparable<? super T>> extends OrderingBase<T> {
    boolean isOrdered(T a, T b);
}
