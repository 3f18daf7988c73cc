package talnolor

class UpdateStateCopier : Function1<TalnolorRequestParams, TalnolorRequestParams> {
    override fun invoke(request: TalnolorRequestParams): TalnolorRequestParams {
        // Function form, so the same fixed overrides can be applied to any request params.
        return TalnolorRequestParams.copyWithOverrides(request, null, null, null, false, null, null, null, null, null, 0, 0, null, false, 33554429)
    }
}
