package talnolor

/** A screen whose [viewModel] handles the back presses the screen gets ([BackPressHandler]). */
interface BackHandlingFragment {
    val viewModel: BackPressReceiver
}

/** Handles a back press of its screen. */
fun interface BackPressReceiver {
    fun onBackPressed()
}
