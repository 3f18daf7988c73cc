/*
 * Builds a serializer chosen by kind. Kind 0 gives an object serializer for a NavigationItem
 * singleton, 1 comes from ItemSerializerFactory, 2 gives a CatalogEntry list serializer, and any
 * other kind comes from EntrySerializerFactory.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.ObjectSerializer;

import java.lang.annotation.Annotation;

public final class ValueFactory implements Function0 {
    public final int kind;

    public ValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The singleton's serializer reuses the annotations of NavigationItem's serializer
                // descriptor.
                return new ObjectSerializer<>("eosMobileShop", NavigationItem.EosMobileShop.INSTANCE, NavigationItem.Companion.serializer().getDescriptor().getAnnotations().toArray(new Annotation[0]));
            case 1:
                return ItemSerializerFactory.create();
            case 2:
                return new ArrayListSerializer<>(CatalogEntry.Companion.serializer());
            default:
                return EntrySerializerFactory.create();
        }
    }
}
