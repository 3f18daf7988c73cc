/*
 * Callback that receives a map state and launches its handling through r7d.d. It passes the
 * owner's lifecycle state as converted by LifecycleUtilsKt, two nulls, a new ApplyMapStateBlock
 * carrying the animate task, map and view model, and 3. It then returns Unit.
 */
package talnolor;

import de.talnolor.map.viewmodel.MapViewModel;

import java.util.Map;

public final  class MapStateCollector implements Function1 {
    public final LifecycleOwner lifecycleOwner;
    public final AnimateLiveJourneysTask animateTask;
    public final MapViewModel mapViewModel;

    public MapStateCollector(LifecycleOwner lifecycleOwner, AnimateLiveJourneysTask animateLiveJourneysTask, MapViewModel mapViewModel) {
        this.lifecycleOwner = lifecycleOwner;
        this.animateTask = animateLiveJourneysTask;
        this.mapViewModel = mapViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Map, or the cast throws ClassCastException.
        Map state = (Map) obj;
        r7d.d(LifecycleUtilsKt.toLifecycleState(lifecycleOwner), null, null, new ApplyMapStateBlock(animateTask, state, mapViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
