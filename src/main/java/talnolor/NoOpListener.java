/*
 * ToggleListener that ignores every result, whether enabled or not.
 */
package talnolor;

public final class NoOpListener implements ToggleListener {
    @Override
    public final void onResult(boolean enabled) {
    }
}
