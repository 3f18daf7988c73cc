/*
 * Holds a ConnectionOverviewScreen reference and nothing else.
 */
package talnolor;

public final class MetaInfo {
    public final ConnectionOverviewScreen screen;

    public MetaInfo(ConnectionOverviewScreen screen) {
        this.screen = screen;
    }
}
