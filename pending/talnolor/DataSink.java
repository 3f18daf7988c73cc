package talnolor;

import java.io.Flushable;

/**
 * Extends AutoCloseable and Flushable, so sinks can be closed by try-with-resources.
 */
public interface DataSink extends AutoCloseable, Flushable {
    void writeFrom(ByteStreamSource source, long byteCount);

    void write(SegmentBuffer buffer, long byteCount);

    void writeByte(byte b);

    void writeInt(int i);

    SegmentBuffer buffer();

    long writeAll(ReadableSource source);

    void writeBytes(int i, byte[] bytes);
}
