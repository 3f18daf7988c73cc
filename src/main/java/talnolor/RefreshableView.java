package talnolor;

/**
 * Views exposing a single refresh entry point to their callers.
 */
public interface RefreshableView {
    void refresh();
}
