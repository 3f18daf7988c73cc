/*
 * Interface for a receiver of ticket events that can be cleared and queried for its current
 * content.
 */
package talnolor;

public interface NotificationSink {
    public void clear();

    public TicketContent getState();

    public void onEvent(long id, TicketEvent.Type type, String text);
}
