/*
 * Holds the suspension state for a getGeoFeature call. Each resume stores the incoming result,
 * sets the sign bit of label and calls getGeoFeature again with null arguments and this
 * continuation. It passes COROUTINE_SUSPENDED through unchanged and wraps any other result in a
 * ResultValue.
 */
package talnolor;

@CoroutineDebugInfo(c = "de.talnolor.net.TalnolorGeoFeatureRequest", f = "TalnolorGeoFeatureRequest.kt", l = 32, m = "getGeoFeature-bMdYcbs")
public final class TalnolorGeoFeatureContinuation extends ContinuationBase {
    public final TalnolorGeoFeatureRequest service;

    public int label;
    public Object result;


    public TalnolorGeoFeatureContinuation(TalnolorGeoFeatureRequest request, ContinuationBase completion) {
        super(completion);
        this.service = request;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set; the lower bits of label are kept as they are.
        this.label |= Integer.MIN_VALUE;
        Object geoFeature = this.service.getGeoFeature(null, null, null, null, null, null, this);
        if (geoFeature == CoroutineState.COROUTINE_SUSPENDED) {
            return geoFeature;
        }
        return new ResultValue<>(geoFeature);
    }
}
