package talnolor;

/**
 * Supplies a serializer chosen by kind; kinds other than 0 and 1 get the TrainPositionMode enum
 * serializer.
 */
public final class TrainPositionFactory implements a54 {
    public final int kind;

    public TrainPositionFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new gr(zr6.a);
            case 1:
                return JourneyData.Companion.serializer();
            default:
                return ja3.b("de.talnolor.request.TrainPositionMode", TrainPositionMode.values());
        }
    }
}
