/*
 * Read-only message view exposing a spec literal, a count and options, plus a setter taking a
 * writer; its Builder produces a MessageBase.
 */
package talnolor;

public interface TrackingSource
extends MessageView {
    public Bytes.Literal getSpec();

    public int getCount();

    public MessageBase.Builder getOptions();

    public void setOptions(OutputSink.Writer writer);

    public static interface Builder
    extends MessageView,
    Cloneable {
        public MessageBase build();
    }
}
