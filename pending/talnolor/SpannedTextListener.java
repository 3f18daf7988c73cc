/*
 * Observer that writes each emitted value into the fragment's text view; a value that is not a
 * Spanned fails the cast.
 */
package talnolor;

import android.text.Spanned;

public final class SpannedTextListener implements Observer {
    public final StationTableRequestFragment holder;

    public SpannedTextListener(StationTableRequestFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(final Object value) {
        Spanned spannedText = (Spanned) value;
        holder.textView.setText(spannedText);
    }
}
