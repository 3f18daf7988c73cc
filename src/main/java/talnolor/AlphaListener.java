/*
 * Callback that receives the new alpha value when it changes.
 */
package talnolor;

public interface AlphaListener {
    void onAlphaChanged(float alpha);
}
