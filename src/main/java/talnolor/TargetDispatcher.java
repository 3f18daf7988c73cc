/*
 * Routes its argument by kind and always returns Unit. Kind 0 sets a LiveMapFilterModel's max
 * distance from a Float, and any other kind hands a Location2 to HaconMapComponent.handleLocation.
 */
package talnolor;

import de.talnolor.haconmap.component.HaconMapComponent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TargetDispatcher implements Function1 {
    public final int kind;
    public final Object target;

    public TargetDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            // target and value must match the kind's types, or the casts throw.
            case 0:
                ((LiveMapFilterModel) this.target).setMaxDistance((Float) value);
                return Unit.INSTANCE;
            default:
                HaconMapComponent.handleLocation((HaconMapComponent) this.target, (de.talnolor.model.Location2) value);
                return Unit.INSTANCE;
        }
    }
}
