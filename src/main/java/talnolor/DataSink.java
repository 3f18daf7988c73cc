/*
 * Interface for a flushable, closeable byte sink that exposes its Buffer and writes from
 * RawSource, Buffer, bytes, ints and byte arrays.
 */
package talnolor;

import java.io.Flushable;
import kotlinx.io.Buffer;
import kotlinx.io.RawSource;

public interface DataSink extends AutoCloseable, Flushable {
    void writeFrom(RawSource source, long byteCount);

    void write(Buffer buffer, long byteCount);

    void writeByte(byte b);

    void writeInt(int i);

    Buffer buffer();

    long writeAll(RawSource source);

    void writeBytes(int i, byte[] bytes);
}
