/*
 * Supplies serializers by kind. Kind 0 builds an object serializer for the tutorial navigation
 * item, reusing the annotations from the navigation item serializer's descriptor. Any other kind
 * gives a list serializer of listed items.
 */
package talnolor;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.ObjectSerializer;

public final class NavigationSerializerSupplier implements Function0 {
    public final int kind;

    public NavigationSerializerSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ObjectSerializer("tutorial", NavigationItem.Tutorial.INSTANCE, NavigationItem.Companion.serializer().getDescriptor().getAnnotations().toArray(new Annotation[0]));
            default:
                return new ArrayListSerializer(ListedItem.Serializer.INSTANCE);
        }
    }
}
