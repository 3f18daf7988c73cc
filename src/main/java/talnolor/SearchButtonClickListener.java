/*
 * Forwards a click to the button's search listener along with the button's current search mode,
 * read at click time. With no listener set, the click does nothing.
 */
package talnolor;

import android.view.View;

import de.talnolor.ui.view.OnlineOfflineSearchButton;

public final class SearchButtonClickListener
implements View.OnClickListener {
    public final OnlineOfflineSearchButton button;

    public SearchButtonClickListener(OnlineOfflineSearchButton onlineOfflineSearchButton) {
        this.button = onlineOfflineSearchButton;
    }

    @Override
    public final void onClick(View view) {
        OnlineOfflineSearchButton button = this.button;
        OnlineOfflineSearchButton.OnSearchListener listener = button.searchListener;
        if (listener != null) {
            listener.onSearch(button.getSearchMode());
        }
    }
}
