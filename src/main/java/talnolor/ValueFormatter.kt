package talnolor

/**
 * Prints the values of a format; built from a format's plain form ([CombinedFormat.buildPlain]).
 */
interface ValueFormatter<T>
