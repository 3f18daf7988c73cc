/*
 * Coroutine body that refreshes one live-journey map marker. It sets the marker's selected state
 * from the journey's product, swaps in a new icon if one was given, and replaces its arrow. The
 * marker, task, journey and icon are captured at construction, and create copies them into a fresh
 * instance for each run.
 */
package talnolor;

import android.content.Context;
import android.graphics.Bitmap;

import de.talnolor.maps.marker.MapMarker;
import de.talnolor.model.LiveJourney;
import de.talnolor.model.Product;

@DebugMetadata(c="de.talnolor.maps.manager.AnimateLiveJourneysTask$updateMarker$3", f="AnimateLiveJourneysTask.kt", l={}, m="invokeSuspend")
public final class UpdateMarkerIconTask
extends SuspendLambda
implements Function2 {
    public final MapMarker marker;
    public final AnimateLiveJourneysTask task;
    public final LiveJourney journey;
    public final Bitmap icon;

    public UpdateMarkerIconTask(MapMarker mapMarker, AnimateLiveJourneysTask animateLiveJourneysTask, LiveJourney liveJourney, Bitmap bitmap, Continuation<? super UpdateMarkerIconTask> continuation) {
        super(2, (Continuation)continuation);
        this.marker = mapMarker;
        this.task = animateLiveJourneysTask;
        this.journey = liveJourney;
        this.icon = bitmap;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        UpdateMarkerIconTask updateMarkerIconTask = new UpdateMarkerIconTask(this.marker, this.task, this.journey, this.icon, (Continuation)continuation);
        return (Continuation<Unit>)(Continuation)updateMarkerIconTask;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Builds a fresh instance for the given scope and continuation and runs its body at once,
        // with Unit as the resume value.
        return ((UpdateMarkerIconTask)(Object)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if this body is resumed with a failure result. There is no suspension point, so
        // the body runs to the end in one pass and returns Unit.
        ResultKt.throwOnFailure(object);
        LiveJourney liveJourney = this.journey;
        Product product = liveJourney.details.product;
        // A journey without a product passes a null id to isSelected.
        String productId = product != null ? product.id : null;
        AnimateLiveJourneysTask animateLiveJourneysTask = this.task;
        boolean selected = animateLiveJourneysTask.isSelected(productId);
        MapMarker mapMarker = this.marker;
        Context context = animateLiveJourneysTask.context;
        mapMarker.setSelected(selected, context);
        Bitmap icon = this.icon;
        // A null icon leaves the marker's current icon in place.
        if (icon != null) {
            mapMarker.setIcon(icon);
        }
        ArrowFactory arrowFactory = (ArrowFactory)animateLiveJourneysTask.arrowFactory.getValue();
        TrackingState trackingState = animateLiveJourneysTask.trackingState;
        // The arrow is built as active only when a tracking state exists and reports itself
        // active; with no tracking state it is built as inactive.
        mapMarker.setArrow(arrowFactory.createArrow(liveJourney, trackingState != null && trackingState.isActive(), context));
        return Unit.INSTANCE;
    }
}
