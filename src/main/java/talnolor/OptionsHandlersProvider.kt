package talnolor

/**
 * Gives the option handlers (filters, search settings) for a connection's request params; the
 * push service builds its subscription requests with them.
 */
typealias OptionsHandlersProvider = suspend (ConnectionRequestParams) -> FilterCallbacks
