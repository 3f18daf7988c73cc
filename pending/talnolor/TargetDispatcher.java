package talnolor;

import de.talnolor.haconmap.component.HaconMapComponent;

public final class TargetDispatcher implements Mapper {
    public final int kind;
    public final Object target;

    public TargetDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 stores a Float into the filter model and returns VoidResult. Every other kind hands a
     * location to the map component.
     */
    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                ((LiveMapFilterModel) this.target).value = (Float) value;
                return VoidResult.INSTANCE;
            default:
                return HaconMapComponent.handleLocation((HaconMapComponent) this.target, (de.talnolor.model.Location2) value);
        }
    }
}
