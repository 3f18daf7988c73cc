/*
 * Creates any requested ViewModel through NewInstanceFactory from its Java class, ignoring the
 * extras, so the model needs a public no-argument constructor.
 */
package talnolor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object NavigateViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return ViewModelProvider.NewInstanceFactory.instance.create(modelClass.java)
    }
}
