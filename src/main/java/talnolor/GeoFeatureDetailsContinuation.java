/*
 * Continuation state for the suspending geoFeatureDetails call. invokeSuspend stores the resumed
 * result, marks the label, and re-enters geoFeatureDetails with this object so the call continues
 * from where it suspended.
 */
package talnolor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.hci.service.HciGeoFeatureService", f = "HciGeoFeatureService.kt", l = 63, m = "geoFeatureDetails")
public final class GeoFeatureDetailsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final HciGeoFeatureService service;

    public GeoFeatureDetailsContinuation(HciGeoFeatureService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags this continuation as being resumed, so geoFeatureDetails
        // reuses it instead of creating a new one.
        this.label |= Integer.MIN_VALUE;
        return this.service.geoFeatureDetails(null, this);
    }
}
