package talnolor

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs work that needs the [application] in [scope], the scope of the view model that made the
 * helper, so the work ends when that view model is cleared.
 */
class ApplicationScopeHelper(val application: Application, val scope: CoroutineScope) {

    fun launch(block: suspend (Application) -> Unit): Job = scope.launch { block(application) }
}
