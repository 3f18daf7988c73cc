/*
 * Base type for specs serialized through SpecBaseSerializer, which Companion.serializer returns.
 * Each subclass supplies a flow of SpecItem values and an input-to-output serializer.
 */
package talnolor;

@Serializable(with=SpecBaseSerializer.class)
public abstract class SpecBase {
    public static final Companion Companion = new Companion();

    public abstract DataFlow<SpecItem> createFlow();

    public abstract SpecSerializer<SpecInput, SpecOutput> createSerializer();

    public static final class Companion {
        public final KSerializer<SpecBase> serializer() {
            return SpecBaseSerializer.INSTANCE;
        }
    }
}
