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
        // requireContext throws if the fragment is detached when this runs.
        final var builder = new androidx.appcompat.app.b.a(fragment.requireContext());
        builder.a.d = message;
        builder.d(R.string.haf_ok, new ConfirmClickListener(fragment, callback));
        // Cancel has no listener, so it just closes the dialog.
        builder.c(R.string.haf_cancel, null);
        builder.h();
    }
}
