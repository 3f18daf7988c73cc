package talnolor

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat

/**
 * A launcher that takes no input of its own: launching it launches [launcher] with the [callerInput]
 * fixed when it was made, through the caller's [callerContract]; its own contract is an
 * [ActivityResultWrapper] over that contract.
 */
class ContractLauncher<I, O>(
    private val launcher: ActivityResultLauncher<I>,
    val callerContract: ResultContract<I, O>,
    val callerInput: I,
) : ActivityResultLauncher<Unit>() {

    @Suppress("UNCHECKED_CAST")
    override val contract: ActivityResultContract<Unit, *>
        get() = ActivityResultWrapper(this as ContractLauncher<Any?, Any?>)

    override fun launch(input: Unit, options: ActivityOptionsCompat?) {
        launcher.launch(callerInput, options)
    }

    override fun unregister() {
        launcher.unregister()
    }
}
