package de.talnolor.utils.viewmodel

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes [BundledAndroidViewModel]s: each is built with the screen's [activity] (or its
 * application, for a model that takes only that) and the arguments [bundle].
 */
class BundledAndroidViewModelFactory(
    private val activity: FragmentActivity,
    private val bundle: Bundle
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val application = activity.application
        for (constructor in modelClass.constructors) {
            val types = constructor.parameterTypes
            if (types.size != 2 || types[1] != Bundle::class.java) continue
            val first = when {
                types[0].isInstance(activity) -> activity
                types[0].isInstance(application) -> application
                else -> continue
            }
            return modelClass.cast(constructor.newInstance(first, bundle))!!
        }
        throw IllegalArgumentException("${modelClass.name} has no constructor of an activity or application and a bundle")
    }
}
