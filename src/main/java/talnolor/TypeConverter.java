package talnolor;

/**
 * Converts a value spec into its vectorized form.
 */
public interface TypeConverter<T> extends ValueSpec<T>
{
    <V extends ValueVector> VectorizedSpec<V> convert(TypeConverter2<T, V> converter);
}
