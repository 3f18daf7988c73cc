/*
 * Listener that decides, per route item, whether it matches and whether it is excluded.
 */
package talnolor;

public interface RouteFilter extends BaseListener {
    boolean matches(RouteItem routeItem);

    boolean isExcluded(RouteItem routeItem);
}
