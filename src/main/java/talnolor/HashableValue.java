package talnolor;

/** A value whose hash code {@link MathUtils#combineHash} mixes in. */
public interface HashableValue {
}
