package talnolor

/** An item of a list that names the layout it is shown with. */
interface LayoutResourceProvider {
    fun getLayoutRes(): Int
}
