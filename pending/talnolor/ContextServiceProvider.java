/*
 * Builds a new wu6 on every get call from three injected dependencies: a Context, an EventStore
 * and a storage value cast to f1b.
 */
package talnolor;

import android.content.Context;

public final class ContextServiceProvider implements xh3 {
    public final d63 contextProvider;
    public final sz9 storage;
    public final i3a<EventStore> settingsProvider;

    public ContextServiceProvider(d63 contextProvider, i3a<EventStore> settingsProvider, sz9 usageTrackerStorage) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.storage = usageTrackerStorage;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so each call re-reads both providers.
        return new wu6((Context) this.contextProvider.a, this.settingsProvider.get(), (f1b) this.storage.get());
    }
}
