package talnolor;

/**
 * Returns the animation spec for an index.
 */
public interface ItemLookup {
    FloatAnimationSpec get(int index);
}
