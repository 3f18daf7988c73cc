/*
 * Duration source whose duration and source data are fixed at construction; it has no extra data,
 * so getExtra always returns null.
 */
package talnolor;

public final class FixedDurationSource extends DurationSource {
    public final long duration;
    public final StoredSourceData source;

    public FixedDurationSource(long duration, StoredSourceData source) {
        this.duration = duration;
        this.source = source;
    }

    @Override // talnolor.DurationSource
    public final long getDuration() {
        return this.duration;
    }

    @Override // talnolor.DurationSource
    public final SourceExtra getExtra() {
        return null;
    }

    @Override // talnolor.DurationSource
    public final SourceData getSource() {
        return this.source;
    }
}
