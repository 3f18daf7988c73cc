/*
 * Each invocation returns a new holder wrapping the default channel reference's channel.
 */
package talnolor;

public final class DefaultSupplier implements Callback {
    @Override
    public Object invoke() {
        return new ValueHolder<>(ChannelRef.DEFAULT.channel);
    }
}
