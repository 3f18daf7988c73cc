/*
 * Forwards each click on its view to the arrow handler of the given ClickHost.
 */
package talnolor;

import android.view.View;

public final class ArrowClickListener implements View.OnClickListener {
    public final ClickHost host;

    public ArrowClickListener(ClickHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        this.host.arrowHandler.onArrowClicked();
    }
}
