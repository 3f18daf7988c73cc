/*
 * Lazily supplies the hosting activity's default view-model creation extras for a fragment;
 * requireActivity throws IllegalStateException if the fragment is not attached when this is
 * invoked.
 */
package talnolor

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityExtrasLambda(
    val fragment: BaseFragment
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {

    @Override
    override fun invoke(): CreationExtras {
        val defaultViewModelCreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
        return defaultViewModelCreationExtras
    }
}
