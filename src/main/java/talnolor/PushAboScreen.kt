package talnolor

import androidx.fragment.app.viewModels

/** The screen that edits a push abo through its [PushAboViewModel]. */
open class PushAboScreen : BaseFragment() {
    private val model: PushAboViewModel by viewModels()

    fun viewModel(): PushAboViewModel = model
}
