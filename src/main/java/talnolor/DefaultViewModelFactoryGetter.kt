/*
 * Returns the host activity's default ViewModel factory; requireActivity throws if the fragment is
 * detached.
 */
package talnolor

import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryGetter(val fragment: BaseFragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
