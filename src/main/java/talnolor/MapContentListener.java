package talnolor;

/**
 * Told when the user acts on the default controls shown over a map screen.
 */
public interface MapContentListener {
    /** Called when the map content's control is clicked. */
    void onAction();
}
