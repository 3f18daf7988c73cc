package talnolor

/** A value shown with a label, as [LabelFormatter] renders it. */
interface Labeled {
    val label: String
    val item: LabeledItem
}

/** The labeled value's text. */
interface LabeledItem {
    fun displayText(): String
}
