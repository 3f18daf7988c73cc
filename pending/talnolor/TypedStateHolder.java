package talnolor;

/**
 * A state holder whose snapshot type is fixed to StateSnapshot.
 */
public interface TypedStateHolder<T> extends StateHolder<T, StateSnapshot> {
}
