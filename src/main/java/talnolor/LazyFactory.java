/*
 * Supplies serializers by kind: 0 yields an object serializer for NavigationItem.TrmNews under the
 * name "trmNews", carrying the annotations of NavigationItem's descriptor, and any other value
 * yields a list serializer of HciGroup.
 */
package talnolor;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.ObjectSerializer;

public final class LazyFactory implements Function0 {
    public final int kind;

    public LazyFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Each call builds a new serializer; nothing is cached here.
        switch (this.kind) {
            case 0:
                return new ObjectSerializer<>("trmNews", NavigationItem.TrmNews.INSTANCE, NavigationItem.Companion.serializer().getDescriptor().getAnnotations().toArray(new Annotation[0]));
            default:
                return new ArrayListSerializer<>(HciGroup.Companion.serializer());
        }
    }

}
