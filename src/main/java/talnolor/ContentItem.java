package talnolor;

/** One item of a ticket's content. */
public final class ContentItem {
}
