/*
 * Interface pairing an onStart and an onStop callback for implementers to fill in.
 */
package talnolor;

public interface LifecycleCallbacks {
    public void onStart();

    public void onStop();
}
