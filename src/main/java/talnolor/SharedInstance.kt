package talnolor

/** The one instance that SharedInstanceHolder builds on first use. */
class SharedInstance
