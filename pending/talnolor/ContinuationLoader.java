package talnolor;

/**
 * Data source that loads its value through a continuation.
 */
public interface ContinuationLoader extends DataSource {
    Object load(ContinuationBase continuation);
}
