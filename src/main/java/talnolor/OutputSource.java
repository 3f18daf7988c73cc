package talnolor;

/** The source that an {@link OutputFactory} styles its output from. */
public interface OutputSource {
}
