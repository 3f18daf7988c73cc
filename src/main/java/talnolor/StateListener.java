package talnolor;

/** Listens to state changes; held by {@link LockedListHolder}. */
public interface StateListener {
}
