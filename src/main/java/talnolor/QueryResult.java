package talnolor;

/** One result of a query, as a result consumer receives it. */
public final class QueryResult {
}
