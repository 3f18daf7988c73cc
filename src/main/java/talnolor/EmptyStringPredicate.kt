/*
 * Returns true only when the flag is set and the text is empty.
 */
package talnolor

class EmptyStringPredicate(private val targetValue: Boolean) : (String?) -> Boolean {
    override fun invoke(text: String?): Boolean {
        return targetValue && text!!.isEmpty()


    }
}
