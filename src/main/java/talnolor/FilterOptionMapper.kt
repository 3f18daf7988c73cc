/*
 * Maps a value by kind: 0 turns a ProductFilterOption into its string, and every other kind tells
 * whether a String is non-empty.
 */
package talnolor

import de.talnolor.data.ProductFilterOption

class FilterOptionMapper(val kind: Int) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any = when (kind) {
        0 -> {
            val option = value as ProductFilterOption
            option.toString()
        }

        else -> {
            val s: String? = value as String?
            !s.isNullOrEmpty()
        }
    }
}
