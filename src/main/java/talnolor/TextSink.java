/*
 * Receives text to show, plus start and stop lifecycle calls.
 */
package talnolor;

public interface TextSink {
    public void setText(CharSequence text);

    public void onStart();

    public void onStop();
}
