package talnolor

/** Makes the foreground info of a long-running worker. */
interface ForegroundInfoFactory
