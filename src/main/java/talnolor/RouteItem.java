package talnolor;

/** A route entry that a route filter checks. */
public final class RouteItem {
}
