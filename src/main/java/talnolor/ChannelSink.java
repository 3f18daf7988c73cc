package talnolor;

/**
 * The sending side of a channel; {@link ChannelSource} joins it with the receiving side
 * ({@link Channel}).
 */
public interface ChannelSink<E> {
}
