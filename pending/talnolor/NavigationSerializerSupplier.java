package talnolor;

import java.lang.annotation.Annotation;

/**
 * Kind 0 yields the object serializer for the tutorial item; any other kind yields a list
 * serializer.
 */
public final class NavigationSerializerSupplier implements Callback {
    public final int kind;

    public NavigationSerializerSupplier(int kind) {
        this.kind = kind;
    }

    @Override // talnolor.Callback
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The serial name tutorial identifies this singleton when serialized.
                return new SingletonSerializer("tutorial", NavigationItem.Tutorial.INSTANCE, new Annotation[]{new NavigationItem.SerialInfo.DiscriminatorAnnotation()});
            default:
                return new ElementListSerializer(ListedItem.Serializer.INSTANCE);
        }
    }
}
