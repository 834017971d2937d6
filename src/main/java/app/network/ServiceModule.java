package app.network;

import app.privavia.PrivaViaRepository;
import mediaserver.ExternalIds;

/**
 * The module that hands the services' repositories on: each provide method checks that the graph
 * bound one and returns it.
 */
public final class ServiceModule {
    private ServiceModule() {
    }

    public static PrivaViaRepository provideStore(PrivaViaRepository store) {
        if (store == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return store;
    }

    public static ExternalIds provideRepository(ExternalIds repository) {
        if (repository == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
