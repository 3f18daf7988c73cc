package talnolor;

/** A pending change of input, kept by {@link AnimationState} for the next transition. */
public interface InputChange {
}
