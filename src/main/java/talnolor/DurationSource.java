package talnolor;

/**
 * Tells a duration together with the data it was taken from and any extra data.
 */
public abstract class DurationSource {
    /** The duration. */
    public abstract long getDuration();

    /** Extra data on the duration, or null when there is none. */
    public abstract SourceExtra getExtra();

    /** The data the duration was taken from. */
    public abstract SourceData getSource();
}
