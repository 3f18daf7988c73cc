/*
 * Observer that stores each emitted text in the adapter before notifying it, so the rebind already
 * sees the new text.
 */
package talnolor;

import androidx.lifecycle.Observer;

public final class TextChangeListener implements Observer {
    public final TextAdapter adapter;

    public TextChangeListener(TextAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(final Object value) {
        CharSequence text = (CharSequence) value;
        this.adapter.text = text;
        this.adapter.notifyDataSetChanged();
    }
}
