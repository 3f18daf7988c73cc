/*
 * Returns a copy of the request params that keeps the start and clears the target location.
 */
package talnolor

class UpdateStateCopier : Function1<TalnolorRequestParams, TalnolorRequestParams> {
    override fun invoke(request: TalnolorRequestParams): TalnolorRequestParams {
        return request.copyWithOverrides(start = request.start, targetLocation = null)
    }
}
