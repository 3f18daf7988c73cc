/*
 * Shows a confirmation dialog for a subscriptions fragment. The message appears with an OK button,
 * which hands the fragment and callback to a confirm listener, and a Cancel button, which has no
 * listener of its own.
 */
package talnolor;

import de.talnolor.android.R;

public final class DialogRunnable implements Runnable
{
    public final SubscriptionsFragment fragment;

    public final String message;
    public final ConfirmCallback callback;

    public DialogRunnable(SubscriptionsFragment fragment, String message, ConfirmCallback callback)
    {
        this.fragment = fragment;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        // requireContext throws if the fragment is not attached when this runs.
        final var builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext());
        builder.setMessage(message);
        builder.setPositiveButton(R.string.haf_ok, new ConfirmClickListener(fragment, callback));
        builder.setNegativeButton(R.string.haf_cancel, null);
        builder.show();
    }
}
