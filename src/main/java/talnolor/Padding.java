package talnolor;

/**
 * Base of the padding values; {@link EmptyPadding} is the shared instance that stands for no
 * padding.
 */
public abstract class Padding {
}
