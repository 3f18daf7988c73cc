package talnolor;

import de.talnolor.model.BoundingBox;

/**
 * Stores the visible bounding box on the filter model.
 */
public final  class ConnectionSetter implements Function1 {
    public final LiveMapFilterModel owner;

    public ConnectionSetter(LiveMapFilterModel liveMapFilterModel) {
        this.owner = liveMapFilterModel;
    }

    @Override
    public final Object invoke(Object obj) {
        BoundingBox boundingBox = (BoundingBox) obj;
        this.owner.boundingBox = boundingBox;
        return Unit.INSTANCE;
    }
}
