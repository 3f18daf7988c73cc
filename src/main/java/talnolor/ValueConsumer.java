/*
 * Callback that receives one value of type T.
 */
package talnolor;

public interface ValueConsumer<T> {
    void accept(T value);
}
