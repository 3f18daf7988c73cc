package talnolor

/** Owns the click handler that its views' listeners look up on each click, so it can be replaced. */
open class ClickHost {
    lateinit var clickHandler: android.view.View.OnClickListener
    lateinit var arrowHandler: ArrowHandler
    lateinit var valueListener: ValueListener<String>

    /** The listener that is told the value its views pick, looked up on each use. */
    fun listener(): ValueListener<String> = valueListener
}
