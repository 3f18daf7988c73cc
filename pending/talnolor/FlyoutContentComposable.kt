/*
 * Renders the journey details flyout as a function value. It reads the view model's loading flag,
 * error streams, map image, progress and three detail streams as state values, and builds a column
 * with a themed background. Inside the column it emits a header wired to the map listener and the
 * flyout, then a content section fed with those values. Each callback object is rebuilt only when
 * its source object's check reports true.
 */
package talnolor

import de.talnolor.map.screen.ComposeFlyout
import de.talnolor.utils.livedata.Event

class FlyoutContentComposable(
    val viewModel: JourneyDetailsViewModel,
    val listener: MapContextHolder,
    val flyout: ComposeFlyout,
    val actions: FlyoutActions
) : (TargetProvider, p31, Int) -> Unit {

    override fun invoke(target: TargetProvider, composer: p31, int: Int) {
        var changed = int
        // When bits 1 and 2 of the incoming flags are both clear, the flag for target is worked
        // out here: 4 or 2 is ORed in, depending on the check's result. Bit 3 picks which of the
        // two checks runs.
        if ((changed and 6) == 0) {
            changed = changed or if (if ((changed and 8) == 0) composer.K(target) else composer.k(target)) 4 else 2
        }
        // Example: with int 16 and the check giving 2, changed becomes 18, and 18 and 0x13 is 18,
        // so the body may be skipped. With 4, changed becomes 20, masks to 16, and the body always
        // runs.
        if ((changed and 0x13) == 18 && composer.s()) {
            composer.w()
        } else {
            val jVar = viewModel
            // Each stream gets a starting value that fits its later cast: false for loading, null
            // for the image, 0.0f for progress and empty lists for the first two detail streams.
            val state = tn7.c(jVar.loading, false, composer, 48)
            val state2 = tn7.b(jVar.errorEvents, composer)
            val state3 = tn7.b(jVar.errorEventsLive, composer)
            val state4 = tn7.c(jVar.mapImage, null, composer, 48)
            val state5 = tn7.c(jVar.progress, 0.0f, composer, 48)
            val realFirst = tn7.c(jVar.firstDetail, emptyList(), composer, 48)
            val second = tn7.c(jVar.secondDetail, emptyList(), composer, 48)
            val third = tn7.b(jVar.thirdDetail, composer)

            // column layout with background taken from the composition locals
            val modifier = androidx.compose.ui.d.a.a
            val color = composer.y(r41.h_2) as ml2
            composer.L(1003801869)
            val shape = (composer.y(ub9.a) as lm2).a
            composer.D()
            val background = f23.a(modifier, color, shape, 0)
            val measurePolicy = vt0.a(uq.b, h9.a.m, composer, 0)
            val keyHash = composer.F()
            val localMap = composer.A()
            val materialized = androidx.compose.ui.c.c(background, composer)
            val factory = o31.a.b_3
            if (composer.t() == null) {
                h21.b()
            }
            composer.r()
            if (composer.l()) {
                composer.m(factory)
            } else {
                composer.B()
            }
            l6d.a(composer, o31.a.f, measurePolicy)
            l6d.a(composer, o31.a.e_3, localMap)
            val setKeyHash = o31.a.g
            if (composer.l() || composer.f() != keyHash) {
                u52.a(keyHash, composer, keyHash, setKeyHash)
            }
            l6d.a(composer, o31.a.d_3, materialized)

            composer.L(5004770)
            val listenerChanged = composer.k(listener)
            var onClick = composer.f()
            // A new MapContextAction is made only when the listener check returns true or the
            // value read back equals p31.a.a. The onClose and onReload callbacks below follow the
            // same pattern.
            if (listenerChanged || onClick == p31.a.a) {
                onClick = MapContextAction(1, listener)
                composer.E(onClick)
            }
            composer.D()

            composer.L(5004770)
            val flyoutChanged = composer.k(flyout)
            var onClose = composer.f()
            if (flyoutChanged || onClose == p31.a.a) {
                onClose = FlyoutAction(2, flyout)
                composer.E(onClose)
            }
            composer.D()
            JourneyFlyout.Header(onClick as () -> Unit, onClose as () -> Unit, composer, 0)

            // The live error event is consumed here and its payload is cast to Throwable?, so a
            // null event yields a null error.
            val errorEventsElement = state3.value as Event<*>?
            val errorEvents = errorEventsElement?.consume() as Throwable?

            composer.L(5004770)
            val viewModelChanged = composer.k(jVar)
            var onReload = composer.f()
            if (viewModelChanged || onReload == p31.a.a) {
                onReload = ViewModelAction(1, jVar)
                composer.E(onReload)
            }
            composer.D()
            // Only changed and 0xe is passed on, which keeps bits 1 to 3 for target and drops the
            // higher bits.
            JourneyFlyout.Content(
                target,
                state4.value,
                errorEvents,
                state2.value,
                state.value as Boolean,
                state5.value as Float,
                realFirst.value,
                second.value,
                third.value,
                actions,
                onReload as () -> Unit,
                composer,
                changed and 0xe
            )
            composer.J()
        }
    }
}
