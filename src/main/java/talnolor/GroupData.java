package talnolor;

/** The data of a group, supplied by a {@link GroupSource}. */
public interface GroupData {
}
