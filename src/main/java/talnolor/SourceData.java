package talnolor;

/**
 * The data a {@link DurationSource} takes its duration from.
 */
public interface SourceData {
}
