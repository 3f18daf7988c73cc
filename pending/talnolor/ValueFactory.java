package talnolor;

import java.lang.annotation.Annotation;

/**
 * Lazily produces one of several serializers chosen by kind, and any unknown kind falls to the
 * entry serializer.
 */
public final class ValueFactory implements Callback {
    public final int kind;

    public ValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Serializes the EosMobileShop singleton under the name "eosMobileShop" with the
                // navigation discriminator annotation.
                return new SingletonSerializer<>("eosMobileShop", NavigationItem.EosMobileShop.INSTANCE, new Annotation[]{new NavigationItem.Discriminator.Impl()});
            case 1:
                return ItemSerializerFactory.create();
            case 2:
                return new ElementListSerializer<>(CatalogEntry.Serializer.INSTANCE);
            default:
                return EntrySerializerFactory.create();
        }
    }
}
