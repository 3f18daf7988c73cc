package talnolor

/**
 * Applies [function] to the given [UpdateScope] and then finishes it.
 *
 * @param function Function to call on the [UpdateScope].
 */
class FunctionInvokeLambda(
    val function: ConnectionUpdateLambda
) :
    (UpdateScope) -> Unit {
    override fun invoke(p1: UpdateScope) {
        // finish runs only if function returns normally; an exception leaves the scope unfinished.
        function(p1.mapView)
        p1.finish()
    }
}
