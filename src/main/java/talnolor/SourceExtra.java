package talnolor;

/**
 * Extra data that a {@link DurationSource} may add to its duration.
 */
public interface SourceExtra {
}
