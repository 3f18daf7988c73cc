/*
 * Continuation frame for RawConnectionRepository.searchAndRevitalize that keeps the resumed value,
 * label, scope and repository between suspensions.
 */
package talnolor;

@ContinuationMetadata(c = "de.talnolor.data.request.connection.RawConnectionRepository", f = "RawConnectionRepository.kt", l = 75, m = "searchAndRevitalize-0E7RQCE")
public final class SearchAndRevitalizeContinuation extends ContinuationFrame {
    public ConnectionRequestParams scope;
    public Object result;
    public int label;
    public final RawConnectionRepository repository;

    public SearchAndRevitalizeContinuation(RawConnectionRepository repository, ContinuationFrame completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set before re-entering searchAndRevitalize.
        this.label |= 0x80000000;
        // The two middle arguments are null; the call's state travels in this frame.
        Object outcome = RawConnectionRepository.searchAndRevitalize(this.repository, null, null, this);
        if (outcome == CoroutineMarkers.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // Any value other than COROUTINE_SUSPENDED comes back wrapped in a ResultBox.
        return new ResultBox<>(outcome);
    }
}
