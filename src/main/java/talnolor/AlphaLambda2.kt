/*
 * Returns a value chosen by kind: for 0, an alpha derived from a number-producing source;
 * otherwise, the colour of a BackgroundState source.
 */
package talnolor

// ANON CLASS: anonymous Callback class
class AlphaLambda2(private val kind: Int, private val source: Any) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val castedThis = source as () -> Any
                val arg = castedThis.invoke() as Number
                val alpha = arg.toFloat()
                // Any value of 1 or more gives full alpha 1.0; anything lower, such as 0.5, gives
                // 0.3.
                val result = if (alpha >= 1) {
                    1.0f
                } else {
                    0.3f
                }
                return result
            }
            else -> {
                val bgColor = (source as BackgroundState).color
                return bgColor
            }
        }
    }
}
