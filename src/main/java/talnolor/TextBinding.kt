/*
 * Serves two roles chosen by mode. Mode 0 builds a RepositoryViewModel from the fragment's
 * repository. Any other mode copies a control's text into a TextState.
 */
package talnolor

class TextBinding(
    @JvmField val mode: Int,
    @JvmField val data: Any?,
) : UnaryCallback {
    override fun invoke(value: Any?): Any? {
        if (mode == 0) {
            return RepositoryViewModel(
                ((data as RepositoryHostFragment)).repository.value,
            )
        } else {
            val fromControl = value as String?
            val state = data as TextState
            // The state is written only when the text changed, so an equal value causes no write.
            if (fromControl != state.value) {
                state.value = fromControl.toString()
            }
            return Unit
        }
    }
}
