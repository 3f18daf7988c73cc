package talnolor;

/**
 * Pair of conversions between a value type and its vector form; each should undo the other.
 */
public interface TypeConverter2<T, V extends dm> {
    c54<V, T> backward();

    c54<T, V> forward();
}
