package talnolor;

/**
 * The source a TimeAdjuster derives a time from.
 */
public interface AdjustSource {
}
