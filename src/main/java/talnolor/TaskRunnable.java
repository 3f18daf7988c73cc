/*
 * When run, creates a delete dialog for the subscription and shows it through the fragment's
 * navigation, passing 7 to show.
 */
package talnolor;

import de.talnolor.data.PushAbo;

public final class TaskRunnable implements Runnable {
    public final SubscriptionsFragment fragment;
    public final PushAbo abo;

    public TaskRunnable(SubscriptionsFragment fm, PushAbo aboParam) {
        this.fragment = fm;
        this.abo = aboParam;
    }

    @Override
    public final void run() {
        SubscriptionsFragment fragment = this.fragment;
        AboDeleteDialog delete = AboDeleteDialog.newInstance(abo);
        FragmentUtils.getNavigation(fragment).show(delete, 7);
    }
}
