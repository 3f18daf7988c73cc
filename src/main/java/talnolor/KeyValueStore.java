/*
 * Lookups by string key: an index, a trimmed string, and text or a TimeStamp at an int position.
 */
package talnolor;

public interface KeyValueStore {
    TimeStamp getEntry(int n, String s);

    int indexOf(String s);

    String getText(int n, String s);

    String getTrimmed(String s);
}
