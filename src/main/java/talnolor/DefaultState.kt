package talnolor

/** The fresh state that [NewInstanceProvider] builds on each call. */
class DefaultState
