/*
 * Returns true only when the flag is false and the cached feed list is present and empty. A null
 * or true flag, or a null cache value, gives false.
 */
package talnolor

class EmptyListFlagMapper(
    @JvmField val viewModel: NewsFeedViewModel
) : Function1<Boolean?, Boolean> {
    override fun invoke(p1: Boolean?): Boolean {
        if (p1 == false) {
            val value = viewModel.cache.getValue() as List<*>?
            if (value != null && value.isEmpty()) {
                return true
            }
        }
        return false
    }

}
