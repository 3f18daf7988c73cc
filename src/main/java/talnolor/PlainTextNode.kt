/*
 * Display item holding plain text, which passes 5 to the ChoiceHolder constructor.
 */
package talnolor

class PlainTextNode(
    @JvmField val text: CharSequence
) : DisplayItem.ChoiceHolder(5)
