package talnolor;

/**
 * A source of data of the given type.
 */
public interface DataSource<T> {
}
