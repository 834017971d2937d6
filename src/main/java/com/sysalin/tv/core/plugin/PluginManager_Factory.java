/*
 * Builds PluginManager instances from nine c_2 suppliers, one per constructor argument. create
 * stores the suppliers without calling them. Only get() calls each supplier's get(), casts the
 * results to the nine dependency types and passes them to newInstance, which calls the
 * PluginManager constructor directly. Every get() call therefore constructs a new PluginManager,
 * and whether its dependencies are shared depends on what the suppliers return.
 */
package com.sysalin.tv.core.plugin;

import app.auth.AuthManager;

import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader;
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner;
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser;
import com.sysalin.tv.data.local.AddonPreferences;
import com.sysalin.tv.data.local.LocalDataStore;

import fc.c_2;

import profile.ProfileManager;

import app.sync.CursorFetcher;

public final class PluginManager_Factory implements c_2 {
    /**
     * Each field holds one supplier, and the cast applied to it in get() fixes which type it must
     * yield.
     */
    private final c_2 dataStoreProvider;

    private final c_2 addonPreferencesProvider;

    private final c_2 profileManagerProvider;

    private final c_2 runtimeProvider;

    /**
     * get() casts this supplier's value to CursorFetcher, and newInstance receives that value as
     * pluginSyncService, the fifth constructor argument.
     */
    private final c_2 pluginSyncServiceProvider;

    private final c_2 authManagerProvider;

    private final c_2 externalRepoParserProvider;

    private final c_2 externalExtensionLoaderProvider;

    private final c_2 externalExtensionRunnerProvider;

    /**
     * Private, so instances come only through create.
     */
    private PluginManager_Factory(final c_2 dataStoreProvider, final c_2 addonPreferencesProvider,
            final c_2 profileManagerProvider, final c_2 runtimeProvider,
            final c_2 pluginSyncServiceProvider, final c_2 authManagerProvider,
            final c_2 externalRepoParserProvider, final c_2 externalExtensionLoaderProvider,
            final c_2 externalExtensionRunnerProvider) {

        this.dataStoreProvider = dataStoreProvider;
        this.addonPreferencesProvider = addonPreferencesProvider;
        this.profileManagerProvider = profileManagerProvider;
        this.runtimeProvider = runtimeProvider;
        this.pluginSyncServiceProvider = pluginSyncServiceProvider;
        this.authManagerProvider = authManagerProvider;
        this.externalRepoParserProvider = externalRepoParserProvider;
        this.externalExtensionLoaderProvider = externalExtensionLoaderProvider;
        this.externalExtensionRunnerProvider = externalExtensionRunnerProvider;
    }

    /**
     * Calls all nine suppliers in argument order. A supplier that returns the wrong type throws
     * ClassCastException here, not when create ran.
     */
    @Override
    public PluginManager get() {
        return newInstance((LocalDataStore) dataStoreProvider.get(),
                (AddonPreferences) addonPreferencesProvider.get(), (ProfileManager) profileManagerProvider.get(),
                (PluginRuntime) runtimeProvider.get(), (CursorFetcher) pluginSyncServiceProvider.get(),
                (AuthManager) authManagerProvider.get(), (ExternalRepoParser) externalRepoParserProvider.get(),
                (ExternalExtensionLoader) externalExtensionLoaderProvider.get(),
                (ExternalExtensionRunner) externalExtensionRunnerProvider.get());
    }

    /**
     * All parameters share the type c_2, so swapping two of them still compiles and only fails
     * when get() casts. The order must match the constructor.
     */
    public static PluginManager_Factory create(final c_2 dataStoreProvider,
            final c_2 addonPreferencesProvider, final c_2 profileManagerProvider,
            final c_2 runtimeProvider, final c_2 pluginSyncServiceProvider,
            final c_2 authManagerProvider, final c_2 externalRepoParserProvider,
            final c_2 externalExtensionLoaderProvider, final c_2 externalExtensionRunnerProvider) {

        return new PluginManager_Factory(dataStoreProvider, addonPreferencesProvider,
                profileManagerProvider, runtimeProvider, pluginSyncServiceProvider, authManagerProvider,
                externalRepoParserProvider, externalExtensionLoaderProvider,
                externalExtensionRunnerProvider);
    }

    /**
     * Lets callers that already hold the dependencies build a PluginManager without suppliers. The
     * arguments pass straight through in the same order.
     */
    public static PluginManager newInstance(final LocalDataStore dataStore,
            final AddonPreferences addonPreferences, final ProfileManager profileManager,
            final PluginRuntime runtime, final CursorFetcher pluginSyncService,
            final AuthManager authManager, final ExternalRepoParser externalRepoParser,
            final ExternalExtensionLoader externalExtensionLoader,
            final ExternalExtensionRunner externalExtensionRunner) {

        return new PluginManager(dataStore, addonPreferences, profileManager, runtime,
                pluginSyncService, authManager, externalRepoParser, externalExtensionLoader,
                externalExtensionRunner);
    }
}
