package talnolor

/** An entry of a shown list. */
interface DisplayItem {
    /** An entry shown with the row kind [kind]. */
    open class ChoiceHolder(@JvmField val kind: Int) : DisplayItem
}
