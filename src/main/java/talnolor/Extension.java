package talnolor;

/**
 * An extension that an adapter implements; it adds no members of its own.
 */
public interface Extension {
}
