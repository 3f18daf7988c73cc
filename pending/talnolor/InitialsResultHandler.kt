package talnolor

import android.os.Bundle

class InitialsResultHandler(val screen: Any) : DateSelectionListener, BundleResultListener {

    /**
     * The interaction is applied in the view model's scope, so it ends with the view model.
     */
    override fun saveResult(userInteraction: DateTime2, optionalItemsExpanded: Boolean) {
        val viewModel = (screen as OptionsScreen).viewModel
        val value = OptionsInteraction(userInteraction, optionalItemsExpanded)
        CoroutineLauncher.launch(
            ViewModelScopes.scopeOf(viewModel),
            null,
            null,
            ApplyOptionsInteraction(viewModel, value, null),
            3,
        )
    }

    override fun onFragmentResult(bundle: Bundle, key: String) {
        // The result key must match the key the initials edit screen writes.
        val initialString = bundle.getString(
            "TakeMeThereInitialsEditScreen.initials"
        )
        val onApiMessageClickEvent = (screen as InitialsEditHost).listener
        // A missing initials value skips the update, but the screen still finishes.
        if (initialString != null) {
            onApiMessageClickEvent.update(TakeMeThereContract.Change(initials = initialString))
        }
        onApiMessageClickEvent.finish()
    }
}
