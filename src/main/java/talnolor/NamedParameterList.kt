/*
 * Prints the name and a space, then "; " and the parameters joined with ";" when there are any,
 * for example "X ; 1;2".
 */
package talnolor

import kotlin.collections.joinToString

class NamedParameterList(
    val name: String,
    val parameters: ArrayList<*>
) {
    override fun toString(): String {
        return "$name " +
                (
                        if (parameters.isEmpty()) ""
                        else "; " + parameters.joinToString(";")
                        )
    }
}
