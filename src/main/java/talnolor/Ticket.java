package talnolor;

/** A ticket that a sync record belongs to. */
public final class Ticket {
}
