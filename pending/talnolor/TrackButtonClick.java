/*
 * Click listener that launches a DispatchClickJob in a scope built from the view model's click
 * dispatcher, if one is set.
 */
package talnolor;

import android.view.View;

public final class TrackButtonClick implements View.OnClickListener {
    public final StationsViewModel viewModel;

    public TrackButtonClick(StationsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(View view) {
        ClickDispatcher clickDispatcher = this.viewModel.clickDispatcher;
        // Clicks do nothing while clickDispatcher is null.
        if (clickDispatcher != null) {
            BuildersKt.launch(ScopeFactory.scopeOf(clickDispatcher.dispatcher), null, null, new DispatchClickJob(clickDispatcher, null), 3);
        }
    }
}
