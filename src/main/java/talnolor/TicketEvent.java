package talnolor;

/** Event about a ticket; its type is what a notification sink receives. */
public final class TicketEvent {
    public enum Type {}
}
