/*
 * Channel interface that combines the sink and channel roles and exposes a shared defaults holder
 * for the buffer size.
 */
package talnolor;

public interface ChannelSource<E> extends ChannelSink<E>, Channel<E> {

    final class ChannelDefaults {
        public static final ChannelDefaults INSTANCE = new ChannelDefaults();
        /**
         * Reads kotlinx.coroutines.channels.defaultBuffer once, passing 64 as default and 1 and
         * 2147483646 as bounds, and narrows the result to int.
         */
        public static final int DEFAULT_BUFFER = (int) SystemProps.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);
    }

    ChannelDefaults DEFAULTS = ChannelDefaults.INSTANCE;
}
