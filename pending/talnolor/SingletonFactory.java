/*
 * Creates a value chosen by kind: kind 0 runs the initializer and returns UnitResult, kind 1
 * returns a list serializer for RawStop, and any other kind returns a new CacheMap.
 */
package talnolor;

import io.ktor.client.plugins.cache.storage.UnlimitedCacheStorage;

public final class SingletonFactory implements Callback {
    public final int kind;

    public SingletonFactory(int kind) {
        this.kind = kind;
    }

    public final Object invoke() {
        switch (kind) {
            case 0:
                Initializer.instance.run();
                return UnitResult.INSTANCE;
            case 1:
                return new ElementListSerializer<>(RawStop.Serializer.INSTANCE);
            default:
                int size = UnlimitedCacheStorage.d;
                return new CacheMap();
        }
    }
}
