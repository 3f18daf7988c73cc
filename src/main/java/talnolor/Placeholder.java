package talnolor;

/**
 * An empty class with no members.
 */
public final class Placeholder {}
