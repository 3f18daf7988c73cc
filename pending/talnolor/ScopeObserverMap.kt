/*
 * Keeps two maps built by js8.b(), observersByKey and keysByScope. removeObservationsFor looks up
 * the keys stored for a scope and returns early if there are none. For one key, or for each key of
 * a pt8 list, it calls js8.d on observersByKey with a ScopeMatcher for that scope.
 */
package talnolor

class ScopeObserverMap {

    val observersByKey: xt8<Any, Any> = js8.b()

    val keysByScope: xt8<Any, Any> = js8.b()

    fun removeObservationsFor(scope: ar8) {
        val keys = keysByScope.d(scope) ?: return
        val observersByKey = observersByKey
        if (keys is pt8) {
            val list = keys as dc9
            for (i in 0 until list.b) {
                @Suppress("UNCHECKED_CAST")
                js8.d(observersByKey, list.a[i] as xq8, ScopeMatcher(scope))
            }
        } else {
            js8.d(observersByKey, keys as xq8, ScopeMatcher(scope))
        }
    }
}
