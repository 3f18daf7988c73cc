package talnolor;

/** Header part of a ticket's content. */
public final class ContentHeader {
}
