package talnolor;

import de.talnolor.data.MapLayer;

/**
 * kind 0 supplies a stop entry list serializer; any other value supplies a map layer list
 * serializer.
 */
public final class DataSupplier implements ClickAction {
    public final int kind;

    public DataSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ItemListSerializer<>(StopEntry.Serializer.INSTANCE);
            default:
                return new ItemListSerializer<>(MapLayer.Serializer.INSTANCE);
        }
    }
}
