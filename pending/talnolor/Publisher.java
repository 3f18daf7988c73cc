/*
 * Adds a publish call that takes an encoder, a target, a value and a flag.
 */
package talnolor;

public interface Publisher<T> extends Subscribable<T> {
    void publish(Encoder encoder, PublishTarget target, T t, boolean z);
}
