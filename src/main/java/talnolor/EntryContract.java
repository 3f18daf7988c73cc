package talnolor;

/**
 * Marks an entry type built on {@link BaseEntry}.
 */
public interface EntryContract {
}
