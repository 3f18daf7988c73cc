/*
 * Builds a new ConnectionDetailsState on every get call. Each one pairs a fresh Tracker and
 * LoadingFlag with the repository, settings and context, which are taken from the three injected
 * providers in that order.
 */
package talnolor;

public final class ConnectionDetailsStateProvider implements Provider {
    public final ConnectionRepositoryProvider repositoryProvider;
    public final SettingsRepositoryProvider settingsProvider;
    public final AppContextProvider contextProvider;

    public ConnectionDetailsStateProvider(ConnectionRepositoryProvider repositoryProvider, SettingsRepositoryProvider settingsProvider, AppContextProvider contextProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Tracker logger = new Tracker();
        LoadingFlag loadingFlag = new LoadingFlag();

        Object repository = repositoryProvider.get();
        Object settings = settingsProvider.get();
        Object context = contextProvider.get();

        // These casts throw ClassCastException if a provider yields an object of another type.
        return new ConnectionDetailsState(logger, loadingFlag, (ConnectionRepository) repository, (SettingsRepository) settings, (AppContext) context);
    }
}
