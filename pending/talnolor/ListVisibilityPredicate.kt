/*
 * Passes a list only when config is unblocked, supports(1) holds, and empty lists are allowed or
 * the list has items.
 */
package talnolor

object ListVisibilityPredicate : Function1<List<*>, Boolean> {

    override fun invoke(input: List<*>): Boolean {
        return !AppConfig.mainConfig.isBlocked() && AppConfig.mainConfig.supports(1) && (AppConfig.mainConfig.isEmptyAllowed() || input.isNotEmpty())
    }

}
