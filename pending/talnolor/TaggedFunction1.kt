/*
 * Picks its behaviour by tag: tag 0 returns a copy of the given UiState with the DateTime2 payload
 * as toBtn; any other tag runs the Callback payload and returns Unit.
 */
package talnolor

class TaggedFunction1(val tag : Int, val payload : Any?) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?) : Any? {
        return when(tag) {
            0 -> {
                (arg as UiState).copyWithOverrides(
                    toBtn = payload as DateTime2
                )
            }
            else -> {
                (payload as Callback).invoke()
                Unit
            }
        }
    }
}
