package talnolor

/** The options screen shown as a bottom sheet; its option views tell it when to show an info text. */
class OptionsBottomSheetFragment {
    /** Shows the info text of an options group. */
    fun interface InfoListener {
        fun onShowInfo(title: String?, infoText: String?)
    }
}
