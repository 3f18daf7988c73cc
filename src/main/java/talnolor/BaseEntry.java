package talnolor;

/**
 * Base type for entries.
 */
public abstract  class BaseEntry {
}
