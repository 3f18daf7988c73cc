package talnolor;

/**
 * Base of the listeners that receive selection, route and query results.
 */
public interface BaseListener {
}
