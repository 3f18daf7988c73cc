/*
 * Callback that casts its argument to BoundingBox and passes it to the owning LiveMapFilterModel's
 * setOrigin, returning Unit. An argument of any other type fails the cast.
 */
package talnolor;

import de.talnolor.model.BoundingBox;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final  class ConnectionSetter implements Function1 {
    public final LiveMapFilterModel owner;

    public ConnectionSetter(LiveMapFilterModel liveMapFilterModel) {
        this.owner = liveMapFilterModel;
    }

    @Override
    public final Object invoke(Object obj) {
        BoundingBox boundingBox = (BoundingBox) obj;
        this.owner.setOrigin(boundingBox);
        return Unit.INSTANCE;
    }
}
