/*
 * Keeps the suspended state of HciStationTableRepository.fixJourney. invokeSuspend stores the
 * result and re-enters that method with this object.
 */
package talnolor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.data.request.stationtable.HciStationTableRepository", f = "HciStationTableRepository.kt", l = 69, m = "fixJourney")
public final class FixJourneyContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final HciStationTableRepository owner;

    public FixJourneyContinuation(final HciStationTableRepository owner, final ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resumption of fixJourney, not a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fixJourney(null, this);
    }
}
