/*
 * Base for values that render themselves through describe(), which toString forwards to; the
 * annotation and Companion.serializer both point serialization at o07.
 */
package talnolor;

@x8b(with = o07.class)
public abstract class CloudValue extends jz6 {
    public static final Companion Companion = new Companion();

    public abstract String describe();

    public abstract boolean isValid();

    @Override
    public String toString() {
        return describe();
    }

    public static final class Companion {
        public final b27<CloudValue> serializer() {
            return o07.a;
        }
    }
}
