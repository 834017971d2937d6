/*
 * Builds ExternalExtensionRunner objects from four c_2 suppliers: the extension loader, the
 * extractor registry, a TmdbMetadataService and a TmdbIdResolver. create stores the suppliers
 * without calling them. Each get() pulls one value from every supplier in that order and passes
 * them to newInstance, so each call yields a separate runner.
 */
package com.sysalin.tv.core.plugin.cloudstream;

import fc.c_2;

import tmdb.TmdbMetadataService;
import tmdb.TmdbIdResolver;

public final class ExternalExtensionRunner_Factory implements c_2 {
    private final c_2 extensionLoaderProvider;

    private final c_2 extractorRegistryProvider;

    private final c_2 tmdbMetadataServiceProvider;

    /**
     * get() casts this supplier's value to TmdbIdResolver, which newInstance receives as
     * tmdbService.
     */
    private final c_2 tmdbServiceProvider;

    private ExternalExtensionRunner_Factory(final c_2 extensionLoaderProvider,
            final c_2 extractorRegistryProvider, final c_2 tmdbMetadataServiceProvider,
            final c_2 tmdbServiceProvider) {

        this.extensionLoaderProvider = extensionLoaderProvider;
        this.extractorRegistryProvider = extractorRegistryProvider;
        this.tmdbMetadataServiceProvider = tmdbMetadataServiceProvider;
        this.tmdbServiceProvider = tmdbServiceProvider;
    }

    @Override
    public ExternalExtensionRunner get() {
        return newInstance((ExternalExtensionLoader) extensionLoaderProvider.get(),
                (ExternalExtractorRegistry) extractorRegistryProvider.get(),
                (TmdbMetadataService) tmdbMetadataServiceProvider.get(),
                (TmdbIdResolver) tmdbServiceProvider.get());
    }

    /**
     * The four parameters all have type c_2, so their order must follow the constructor. A swap
     * compiles and only fails at the casts in get().
     */
    public static ExternalExtensionRunner_Factory create(final c_2 extensionLoaderProvider,
            final c_2 extractorRegistryProvider, final c_2 tmdbMetadataServiceProvider,
            final c_2 tmdbServiceProvider) {

        return new ExternalExtensionRunner_Factory(extensionLoaderProvider,
                extractorRegistryProvider, tmdbMetadataServiceProvider, tmdbServiceProvider);
    }

    /**
     * Direct construction path for callers that already hold the four dependencies.
     */
    public static ExternalExtensionRunner newInstance(final ExternalExtensionLoader extensionLoader,
            final ExternalExtractorRegistry extractorRegistry,
            final TmdbMetadataService tmdbMetadataService, final TmdbIdResolver tmdbService) {

        return new ExternalExtensionRunner(extensionLoader, extractorRegistry, tmdbMetadataService,
                tmdbService);
    }
}
