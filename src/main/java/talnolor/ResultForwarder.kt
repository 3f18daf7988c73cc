/*
 * A callback that passes each LocalDate, imported under the alias RequestScope, to the router
 * along with the captured activity.
 */
package talnolor

import kotlinx.datetime.LocalDate as RequestScope

class ResultForwarder(
    private val router: ResultRouter,
    private val activity: androidx.fragment.app.FragmentActivity
) : Function1<RequestScope, Unit> {
    override fun invoke(scope: RequestScope) {
        router.route(scope, activity)
    }
}
