/*
 * Keeps one NetworkOverviewScreen in a final field.
 */
package talnolor;

public final class StateHolder4 {
    public final NetworkOverviewScreen state;

    public StateHolder4(NetworkOverviewScreen networkOverviewScreen) {
        this.state = networkOverviewScreen;
    }
}
