package talnolor;

/**
 * One result delivered to a ResultListener.
 */
public interface ResultEvent {
}
