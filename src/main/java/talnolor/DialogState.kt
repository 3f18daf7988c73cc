package talnolor

/** The state of a shown dialog; closed after its owner heard of the dismissal. */
interface DialogState {
    fun close()
}

interface DialogOwner {
    fun onDismiss()
}

object DialogStates {
    fun close(dialog: DialogState) = dialog.close()
}
