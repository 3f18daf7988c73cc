/*
 * Error callback for the connection details screen. A TileException is shown as a toast, and the
 * given view is hidden and the expand view collapsed. For every throwable, the presenter's loading
 * tracker is stopped and the adapter's current connection is pushed to its update callbacks.
 */
package talnolor;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import de.talnolor.ui.view.ExpandView;
import de.talnolor.utils.ErrorMessageFormatter;
import de.talnolor.utils.UiUtils;

public final  class ExpandErrorHandler implements Function1 {
    public final ConnectionDetailsPresenter presenter;
    public final View view;
    public final ExpandView expandView;

    public ExpandErrorHandler(ConnectionDetailsPresenter presenter, View view, ExpandView expandView) {
        this.presenter = presenter;
        this.view = view;
        this.expandView = expandView;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        ConnectionDetailsPresenter presenter = this.presenter;
        // getClass() throws a NullPointerException here if presenter is null, before any side
        // effect.
        presenter.getClass();
        // Only tile errors change the UI. Other throwables skip the toast and collapse but still
        // reach the cleanup below.
        if (th instanceof TileException) {
            TileError tileError = ((TileException) th).getError();
            View view = this.view;
            UiUtils.showToast(view.getContext(), ErrorMessageFormatter.formatErrorForOutput(view.getContext(), tileError));
            // 8 is View.GONE, so the view is removed from layout as well as hidden.
            view.setVisibility(8);
            this.expandView.setExpanded(false);
        }
        // Stopping the tracker and notifying callbacks happen after the TileException branch, so
        // loading ends whatever the error type.
        presenter.loadingTracker.stop();
        ConnectionDetailsListAdapter connectionListAdapter = presenter.listHolder.adapter;
        ConnectionUpdateCallbacks callbacks = connectionListAdapter.callbacks;
        if (callbacks != null) {
            callbacks.target.onConnectionUpdated(connectionListAdapter.connection);
        }
        return Unit.INSTANCE;
    }
}
