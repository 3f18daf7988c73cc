/*
 * When run, subscribes the view's liveItemsObserver to the quick-access location history with
 * observeForever. That observer has no lifecycle, so it stays until removed, and the call must run
 * on the main thread.
 */
package talnolor;

import de.talnolor.data.history.History;
import de.talnolor.ui.takemethere.view.TakeMeThereView;

public final class TakeMeThereHistoryObserver implements Runnable {
    public final TakeMeThereView view;

    public TakeMeThereHistoryObserver(TakeMeThereView takeMeThereView) {
        this.view = takeMeThereView;
    }

    @Override
    public final void run() {
        History.getQuickAccessLocationHistory().getLiveItems().observeForever(this.view.liveItemsObserver);
    }
}
