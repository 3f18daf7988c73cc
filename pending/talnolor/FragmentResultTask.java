/*
 * Task for the request-params fragment that attaches a CommaListUpdater listener to the fragment's
 * view model. When the fragment's arguments carry a result key, it also puts the view model's
 * current request params into a new Bundle and hands that bundle, with the key, to the parent
 * fragment manager.
 */
package talnolor;

import android.os.Bundle;

import de.talnolor.utils.ParcelUtilsKt;

public final class FragmentResultTask implements BaseFragment.Task {
    public final Object fragment;

    public FragmentResultTask(Object fragment) {
        this.fragment = fragment;
    }

    public final boolean run() {
        RequestParamsFragment fragment = (RequestParamsFragment) this.fragment;
        LazyValue lazy = fragment.viewModelLazy;
        RequestParamsViewModel viewModel = (RequestParamsViewModel) lazy.getValue();
        viewModel.setListener(new CommaListUpdater(fragment));
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            // With no arguments or no result key, only the listener is set and nothing is sent.
            String string = arguments.getString("de.talnolor.arguments.RESULT_KEY");
            if (string != null) {
                Bundle bundle = ParcelUtilsKt.putRequestParams(new Bundle(), "de.talnolor.fragmentresults.RQ_PARAMS", ((RequestParamsViewModel) lazy.getValue()).requestParams);
                fragment.getParentFragmentManager().i0(bundle, string);
            }
        }
        // The task returns false in every case.
        return false;
    }
}
