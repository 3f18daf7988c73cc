package talnolor;

/**
 * The context (zone offset) a TimeAdjuster applies.
 */
public interface AdjustContext {
}
