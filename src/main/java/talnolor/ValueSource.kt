package talnolor

/** Where an [IntValueProvider] resolves its value from. */
interface ValueSource
