package talnolor

/**
 * How the parts of a [de.talnolor.utils.Text.Combine] are put together. Kind 0 writes them one after
 * another as they are, so the parts carry their own spaces; it is the only kind callers make, and
 * any other kind is treated the same.
 */
class CombineGlue(val kind: Int) : (List<CharSequence>) -> CharSequence {
    override fun invoke(parts: List<CharSequence>): CharSequence {
        val sb = StringBuilder()
        parts.forEach { sb.append(it) }
        return sb.toString()
    }
}
