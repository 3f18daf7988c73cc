package talnolor;

/** Holder part of a ticket's content. */
public final class ContentHolder {
}
