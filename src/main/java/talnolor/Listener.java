/*
 * Callback contract with one method taking an EventData.
 */
package talnolor;

public interface Listener {
    void onEvent(EventData event);
}
