package talnolor

/**
 * Link from a view holder back to the adapter that bound it, so a click can reach the adapter's
 * state (its result handler).
 */
class AdapterRef(@JvmField val adapter: Any)
