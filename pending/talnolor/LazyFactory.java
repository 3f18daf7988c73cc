package talnolor;

import java.lang.annotation.Annotation;

/**
 * Lazily creates a serializer chosen by kind; any kind other than 0 gives the list serializer.
 */
public final class LazyFactory implements Callback {
    public final int kind;

    public LazyFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new SingletonSerializer<>("trmNews", NavigationItem.TrmNews.INSTANCE, new Annotation[]{new NavigationItem.Serializers.DiscriminatorAnnotation()});
            default:
                return new ElementListSerializer<>(HciGroup.Serializer.INSTANCE);
        }
    }

}
