package talnolor;

/**
 * Gives access to a session and lets a listener be set for element events.
 */
public interface SessionHolder extends Encoder, CompositeEncoder {
    Json getSession();

    void setListener(ElementListener listener);
}
