/*
 * Closeable statement contract: bind parameters by position, advance rows with step, read columns
 * by index, and reset for reuse.
 */
package talnolor;

public interface DatabaseStatement extends AutoCloseable
{
    boolean step();

    byte[] getBlob(int columnIndex);

    String getText(int columnIndex);

    int getColumnCount();

    String getColumnName(int column);

    long getLong(int columnIndex);

    void bindLong(int position, long value);

    void bindText(int position, String value);

    void bindBlob(int position, byte[] value);

    void bindNull(int position);

    void reset();

    boolean isNull(int column);

    /**
     * Reads column 0 of the current row as a long; any non-zero value gives true.
     */
    default boolean isNonZero() {
        return getLong(0) != 0;
    }
}
