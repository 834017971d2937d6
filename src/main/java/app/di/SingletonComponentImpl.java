/*
 * Wires the app's singleton services as a graph of provider fields. Each field holds a lambda that
 * builds one service from the application context and from other fields' get() results, so asking
 * for one binding pulls in its dependencies in turn. Lambdas name later fields as this.x: Java
 * allows a forward reference to a field only in that qualified form, and it works because the body
 * runs at get(), after every field is assigned. One cycle, between the sync session and the
 * profile sync scope, is broken by handing the scope suppliers instead of built objects. The
 * concrete subclass must also be a ComponentRegistry and must supply newContext().
 */
package app.di;

import android.content.Context;

import java.util.Arrays;

import app.data.MetaRepository;
import app.emby.EmbyApi;
import app.flow.AddonRepository;
import app.mediaserver.LibraryRepository;
import app.mediaserver.ServerCatalog;
import app.mediaserver.ServerMatcher;
import app.mediaserver.ServerPlaybackManager;
import app.mediaserver.WatchStateSync;
import app.recommendations.ProgressSyncService;
import com.sysalin.tv.data.local.ContinueWatchingCache;
import seldaria.ChannelSyncHelper;
import seldaria.SeldaRia;
import app.flow.WatchProgressRepository;
import com.sysalin.tv.data.local.ContextSource;
import com.sysalin.tv.data.local.WatchedItemsPreferences;
import com.sysalin.tv.data.local.AccountSnapshot;
import com.sysalin.tv.data.local.AddonPreferences;
import jellyfin.api.JellyfinRequestFactory;
import okhttp3.OkHttpClient;
import storage.AddonRepositoryImpl;
import storage.CatalogRepository;
import tmdb.TmdbIdResolver;
import app.core.SettingsWatcher;
import app.sync.ProfileSyncScope;

import cancel.CancelCheck;
import com.sysalin.tv.data.local.AuthSessionDataStore;
import com.sysalin.tv.data.local.AuthSessionKeys;
import com.sysalin.tv.data.local.BooleanKeys;
import com.sysalin.tv.data.local.BranchSource;
import com.sysalin.tv.data.local.LocalSettings;
import com.sysalin.tv.data.local.CardDepthStore;
import com.sysalin.tv.data.local.SettingsStoreFactory;
import profile.ProfileManager;

/**
 * The singleton component's named bindings, read by SysalinApplicationBase and
 * MainActivityInjector. Each is built once, on first get(), from the application context that the
 * registry holds. A binding whose class the app does not have yet fails clearly when asked.
 */
public abstract class SingletonComponentImpl implements ec.a_2, app.entry.RegistryEntryPoint {

    /** The application context, from the registry's application-context module. */
    final Context context() {
        // The cast holds only when the concrete instance is a ComponentRegistry; on any other
        // subclass every binding that needs the context throws ClassCastException when it is
        // built.
        return ((ComponentRegistry) this).component.a;
    }

    /**
     * Builds a provider that never produces a value: each get() on it throws IllegalStateException
     * carrying the binding's name, so the message says which binding was asked for.
     */
    private static fc.c_2 unbound(String name) {
        // The lambda stands in for the provider interface's single get(), so nothing is thrown
        // until that get() is called.
        return () -> {
            // The message has the same form as ComponentProvider's default case, with a name where
            // that one has a number.
            throw new IllegalStateException("No binding for " + name + " in the singleton component");
        };
    }

    /** One settings store factory for the whole app: two would open one file twice. */
    public final fc.c_2 settingsStoreFactoryProvider = fc.a_2.a(() -> new SettingsStoreFactory(context()));
    /**
     * Built on the shared settings store factory. Most per-profile stores below take both this and
     * the factory, so it is built before any of them.
     */
    public final fc.c_2 profileManagerProvider = fc.a_2.a(() -> new ProfileManager((SettingsStoreFactory) settingsStoreFactoryProvider.get()));
    /**
     * Asking for this also builds the settings store factory and the profile manager if they do
     * not exist yet. Its sidebarCollapsed flow is what MainScreenContent reads.
     */
    public final fc.c_2 cardDepthStoreProvider = fc.a_2.a(() -> new CardDepthStore(
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get()));
    /**
     * Takes three earlier bindings, each through its own provider's get(). Construction order
     * follows the argument list: factory, profile manager, card depth store.
     */
    public final fc.c_2 episodeShuffleRepositoryProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.EpisodeShuffleRepository(
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get(), (CardDepthStore) cardDepthStoreProvider.get()));
    /**
     * Per-profile like the stores above: it takes the factory and the profile manager.
     */
    public final fc.c_2 collectionsStoreProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.CollectionsStore(
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get()));
    /**
     * Needs only the application context. The auth manager reads its saved session through this
     * binding.
     */
    public final fc.c_2 authSessionDataStoreProvider = fc.a_2.a(() -> new AuthSessionDataStore(context()));
    /**
     * Has no dependencies: the constructor reference takes no arguments.
     */
    public final fc.c_2 authSessionKeysProvider = fc.a_2.a(AuthSessionKeys::new);
    /** One HTTP client for the app, as providers.ProviderFactory's last kind configures it (its timeouts, DNS and interceptors). */
    public final fc.c_2 okHttpClientProvider = fc.a_2.a(() -> new providers.ProviderFactory(18).invoke());
    /**
     * The addon list's preferences over the application context. The addon repository, plugin
     * manager and addon sync all read this one binding.
     */
    public final fc.c_2 addonPreferencesProvider = fc.a_2.a(() -> new AddonPreferences(context()));
    /**
     * Takes the shared HTTP client, so addon requests go through the interceptors that client is
     * configured with.
     */
    public final fc.c_2 addonRepositoryProvider = fc.a_2.a(() -> new AddonRepositoryImpl(
        (OkHttpClient) okHttpClientProvider.get(), (AddonPreferences) addonPreferencesProvider.get()));
    /**
     * this.serverCatalogProvider is a forward reference to a field declared further down, so it
     * needs the qualifier. Each time this lambda runs it makes a new AddonApi over the shared
     * client.
     */
    public final fc.c_2 catalogFlowFactoryProvider = fc.a_2.a(() -> new app.data.CatalogFlowFactory(context(),
        com.sysalin.tv.data.remote.api.AddonApi.Companion.create((OkHttpClient) okHttpClientProvider.get()),
        (CardDepthStore) cardDepthStoreProvider.get(), (ServerCatalog) this.serverCatalogProvider.get()));
    /**
     * Its class is storage.CatalogRepository, the import. traktCatalogRepositoryProvider gives the
     * unrelated app.data.CatalogRepository, so a cast to the wrong one fails with
     * ClassCastException.
     */
    public final fc.c_2 catalogRepositoryProvider = fc.a_2.a(() -> new CatalogRepository(
        (app.data.CatalogFlowFactory) catalogFlowFactoryProvider.get()));
    /**
     * Reaches the library repository through a forward reference. Through it, building this also
     * builds the media-server clients and the client identity.
     */
    public final fc.c_2 metaRepositoryProvider = fc.a_2.a(() -> new MetaRepository(
        context(), (OkHttpClient) okHttpClientProvider.get(), (AddonRepository) addonRepositoryProvider.get(),
        (LibraryRepository) this.libraryRepositoryProvider.get()));
    /**
     * The TraktListsRepository is built inline, so no other binding can get it. The Trakt API and
     * the playback preference are each asked for twice, once for this repository and once for the
     * lists repository. The last two arguments pull in the Simkl profile repository and PrivaVia
     * sync, and with them watch progress.
     */
    public final fc.c_2 userLibraryRepositoryProvider = fc.a_2.a(() -> new app.data.LibraryRepositoryImpl(
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get(),
        (trakt.TraktApi) this.traktApiProvider.get(), (com.sysalin.tv.data.local.PlaybackPreference) this.playbackPreferenceProvider.get(),
        new trakt.TraktListsRepository(context(), (trakt.TraktApi) this.traktApiProvider.get(),
            (com.sysalin.tv.data.local.PlaybackPreference) this.playbackPreferenceProvider.get()),
        (com.sysalin.tv.data.local.LibraryPreferencesDataStore) this.libraryPreferencesDataStoreProvider.get(),
        (app.core.ProfileRepository) this.simklProfileRepositoryProvider.get(), (app.privavia.PrivaViaProfileSync) this.privaViaProfileSyncProvider.get()));
    /**
     * The StreamResolver is made here for this repository alone, from the library repository and
     * the server matcher. It is not a binding of its own.
     */
    public final fc.c_2 addonStreamRepositoryProvider = fc.a_2.a(() -> new app.streams.AddonStreamRepository(
        (OkHttpClient) okHttpClientProvider.get(), (AddonRepository) addonRepositoryProvider.get(),
        new app.mediaserver.StreamResolver((LibraryRepository) this.libraryRepositoryProvider.get(), (ServerMatcher) this.serverMatcherProvider.get()),
        (com.sysalin.tv.core.plugin.PluginManager) this.pluginManagerProvider.get(), (TmdbIdResolver) this.tmdbIdResolverProvider.get(), context()));
    /** The media-server clients, each with the device identity (kind 0): this install's. */
    public final fc.c_2 libraryRepositoryProvider = fc.a_2.a(() -> new LibraryRepository(context(), Arrays.asList(
        new JellyfinRequestFactory((OkHttpClient) okHttpClientProvider.get(), new io.sentry.internal.debugmeta.c_2((app.sync.ClientIdentity) this.clientIdentityProvider.get())),
        new EmbyApi((OkHttpClient) okHttpClientProvider.get(), new io.sentry.internal.debugmeta.c_2((app.sync.ClientIdentity) this.clientIdentityProvider.get())))));
    /**
     * Takes only the library repository. The catalog flow factory, watched syncer, server matcher
     * and watch-state sync all reach the servers' catalog through this one binding.
     */
    public final fc.c_2 serverCatalogProvider = fc.a_2.a(() -> new ServerCatalog((LibraryRepository) libraryRepositoryProvider.get()));
    /** TMDB's API at the base URL that the setting tmdb.baseUrl gives, with the app's key. */
    public final fc.c_2 tmdbIdResolverProvider = fc.a_2.a(() -> new TmdbIdResolver((OkHttpClient) okHttpClientProvider.get(),
        System.getProperty("tmdb.baseUrl", "https://api.themoviedb.org/3"), "YOUR_TMDB_API_KEY"));
    /** TMDB's API (Retrofit) at the same base URL, and the browse screens' repository over it. */
    public final fc.c_2 tmdbApiProvider = fc.a_2.a(() -> com.sysalin.tv.data.remote.api.TmdbApi.Companion.create(
        (OkHttpClient) okHttpClientProvider.get(), System.getProperty("tmdb.baseUrl", "https://api.themoviedb.org/3")));
    /**
     * Built on the Retrofit TMDB API above, not on the resolver's client. Both come from the same
     * base-URL property.
     */
    public final fc.c_2 tmdbBrowseRepositoryProvider = fc.a_2.a(() -> new tmdb.TmdbBrowseRepository(
        (com.sysalin.tv.data.remote.api.TmdbApi) tmdbApiProvider.get(), "YOUR_TMDB_API_KEY"));
    /** Trakt, Simkl: the tracking services' clients, at the base URLs that trakt.api.url / simkl.api.url give. */
    public final fc.c_2 traktApiProvider = fc.a_2.a(() -> new trakt.TraktApi((OkHttpClient) okHttpClientProvider.get(),
        "YOUR_TRAKT_CLIENT_ID", trakt.TraktApi.Companion.getBASE_URL()));
    /**
     * Takes only the Trakt client.
     */
    public final fc.c_2 detailsFetcherProvider = fc.a_2.a(() -> new app.data.DetailsFetcher((trakt.TraktApi) traktApiProvider.get()));
    /**
     * Takes the Trakt client and a client-secret string. The Trakt catalog repository below is
     * built on it.
     */
    public final fc.c_2 lockableStateProvider = fc.a_2.a(() -> new app.data.LockableState((trakt.TraktApi) traktApiProvider.get(),
        "YOUR_TRAKT_CLIENT_SECRET"));
    /**
     * The playback preference over the shared factory only, not the profile manager, with a
     * numeric argument that the shown code does not explain.
     */
    public final fc.c_2 playbackPreferenceProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.PlaybackPreference(
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), 1));
    /**
     * Also reachable as traktSettingsStoreProvider. Both fields hold one provider object, so they
     * give the same result.
     */
    public final fc.c_2 delayPreferenceProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.DelayPreference(
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get()));
    /**
     * This is app.data.CatalogRepository, not the storage one behind catalogRepositoryProvider.
     * Watch progress gets it through a supplier, not a built object.
     */
    public final fc.c_2 traktCatalogRepositoryProvider = fc.a_2.a(() -> new app.data.CatalogRepository(
        (app.data.LockableState) lockableStateProvider.get(), (com.sysalin.tv.data.local.PlaybackPreference) playbackPreferenceProvider.get()));
    /**
     * Its settings come from a data store that the shared factory opens under the name simkl_auth.
     * The base URL is the system property simkl.api.url, or the default in the call when it is
     * unset.
     */
    public final fc.c_2 simklAuthRepositoryProvider = fc.a_2.a(() -> new app.core.SimklAuthRepository((OkHttpClient) okHttpClientProvider.get(),
        new app.core.SimklApiConfiguration("", "sysalin", "1.1.0-beta.7",
            System.getProperty("simkl.api.url", "https://api.simkl.com")),
        ((SettingsStoreFactory) settingsStoreFactoryProvider.get()).dataStore(1, "simkl_auth")));
    /**
     * Gets the auth repository twice: once for itself and once for the SimklLoader made inline.
     * The Simkl profile repository later takes that loader back out of it through getAction().
     */
    public final fc.c_2 simklSyncServiceProvider = fc.a_2.a(() -> new app.core.SimklSyncService(
        (app.core.SimklAuthRepository) simklAuthRepositoryProvider.get(),
        new app.core.SimklLoader((app.core.SimklAuthRepository) simklAuthRepositoryProvider.get())));
    /**
     * Scrobbles go to both tracking services: it holds the Trakt client and playback preference as
     * well as the Simkl profile and auth repositories, plus PrivaVia sync.
     */
    public final fc.c_2 trackingScrobbleCoordinatorProvider = fc.a_2.a(() -> new tracking.TrackingScrobbleCoordinator((trakt.TraktApi) traktApiProvider.get(),
        (com.sysalin.tv.data.local.PlaybackPreference) playbackPreferenceProvider.get(),
        (app.core.ProfileRepository) this.simklProfileRepositoryProvider.get(),
        (app.core.SimklAuthRepository) simklAuthRepositoryProvider.get(), (app.privavia.PrivaViaProfileSync) this.privaViaProfileSyncProvider.get()));
    /**
     * The ratings client on the shared HTTP client, at the base URL that its companion object
     * gives.
     */
    public final fc.c_2 privaViaRatingsClientProvider = fc.a_2.a(() -> new app.privavia.PrivaViaRatingsClient((OkHttpClient) okHttpClientProvider.get(),
        app.privavia.PrivaViaRatingsClient.Companion.getBASE_URL()));
    /**
     * Opens its own named data store, tmdb_settings, through the factory. The trailer repository
     * takes this binding.
     */
    public final fc.c_2 tmdbSettingsDataStoreProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.TmdbSettingsDataStore(
        ((SettingsStoreFactory) settingsStoreFactoryProvider.get()).dataStore(1, "tmdb_settings")));
    /** Trailers: TMDB's videos, played through YouTube's player API at the setting youtube.baseUrl. */
    public final fc.c_2 trailerRepositoryProvider = fc.a_2.a(() -> new app.media2.TrailerRepository(
        (com.sysalin.tv.data.remote.api.TmdbApi) tmdbApiProvider.get(), "YOUR_TMDB_API_KEY",
        (com.sysalin.tv.data.local.TmdbSettingsDataStore) tmdbSettingsDataStoreProvider.get(),
        new app.media2.YoutubeApiClient((OkHttpClient) okHttpClientProvider.get(), System.getProperty("youtube.baseUrl", "https://www.youtube.com"))));
    /**
     * Per-profile PrivaVia settings. PrivaVia profile sync and the auth controller's keyed store
     * share this one binding.
     */
    public final fc.c_2 privaViaSettingsDataStoreProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.PrivaViaSettingsDataStore(
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get()));
    /** The PrivaVia account's sync, on PrivaVia's key (app.privavia.PrivaViaProfileSync). */
    public final fc.c_2 privaViaProfileSyncProvider = fc.a_2.a(() -> new app.privavia.PrivaViaProfileSync(
        (com.sysalin.tv.data.local.PrivaViaSettingsDataStore) privaViaSettingsDataStoreProvider.get(), (WatchedItemsPreferences) this.watchedItemsPreferencesProvider.get(),
        (ProfileManager) profileManagerProvider.get(), (OkHttpClient) okHttpClientProvider.get(), (WatchProgressRepository) this.watchProgressRepositoryProvider.get()));
    /**
     * Like the playback preference, it is built from the factory and a numeric argument. The
     * anime-skip client and the keyed store read it.
     */
    public final fc.c_2 filterSourceProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.FilterSource(
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), 1));
    /**
     * The anime-skip client gets the filter source as well as the shared HTTP client, at its
     * companion object's base URL.
     */
    public final fc.c_2 animeSkipApiProvider = fc.a_2.a(() -> new com.sysalin.tv.data.remote.api.AnimeSkipApi((OkHttpClient) okHttpClientProvider.get(),
        (com.sysalin.tv.data.local.FilterSource) filterSourceProvider.get(), com.sysalin.tv.data.remote.api.AnimeSkipApi.Companion.getBASE_URL()));
    /** Ambient mode: its settings per profile, and the slides' loader from the installed addons' catalogs. */
    public final fc.c_2 ambientSettingsRepositoryProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.AmbientSettingsRepository(
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get()));
    /**
     * The ambient slides' loader reads the installed addons and their catalogs, through the
     * storage catalog repository.
     */
    public final fc.c_2 ambientLoaderProvider = fc.a_2.a(() -> new ambient.AddonInstallerUseCase(
        (AddonRepository) addonRepositoryProvider.get(), (CatalogRepository) catalogRepositoryProvider.get()));
    /** The home screen's view model's own dependencies (HomeViewModel, in the view-model component). */
    public final fc.c_2 layoutPreferenceDataStoreProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.LayoutPreferenceDataStore(
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get()));
    /** The player's remembered audio track per title and audio delay per output, in the active profile's stores. */
    public final fc.c_2 trackPreferenceDataStoreProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.TrackPreferenceDataStore(
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get()));
    /**
     * Per-profile like the track preference store above, through the factory and the profile
     * manager.
     */
    public final fc.c_2 audioDelayRouteDataStoreProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.AudioDelayRouteDataStore(
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get()));
    /**
     * The API object is made inline over the shared client, so only this repository holds it.
     */
    public final fc.c_2 sysalinTrRepositoryProvider = fc.a_2.a(() -> new app.data.SysalinTrRepository(
        new com.sysalin.tv.data.remote.api.SysalinTrApi((OkHttpClient) okHttpClientProvider.get())));
    /**
     * The extractor registry comes from its generated factory, with no dependencies. The extension
     * loader and the runner share it through suppliers.
     */
    public final fc.c_2 externalExtractorRegistryProvider = fc.a_2.a(com.sysalin.tv.core.plugin.cloudstream.ExternalExtractorRegistry_Factory.create());
    /**
     * The factory gets suppliers, not values: the context and the extractor registry are looked up
     * only when the factory builds the loader.
     */
    public final fc.c_2 externalExtensionLoaderProvider = fc.a_2.a(com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader_Factory.create(
        () -> context(), () -> this.externalExtractorRegistryProvider.get()));
    /**
     * The last supplier hands over the resolver binding. The one before it builds a new
     * TmdbMetadataService each time it is called, so that service is not shared the way the
     * resolver is.
     */
    public final fc.c_2 externalExtensionRunnerProvider = fc.a_2.a(com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner_Factory.create(
        () -> this.externalExtensionLoaderProvider.get(), () -> this.externalExtractorRegistryProvider.get(),
        () -> new tmdb.TmdbMetadataService((com.sysalin.tv.data.remote.api.TmdbApi) this.tmdbApiProvider.get(), "YOUR_TMDB_API_KEY"),
        () -> this.tmdbIdResolverProvider.get()));
    /** The plugins' store, one for the app: PluginManager keeps its state there. */
    public final fc.c_2 localDataStoreProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.LocalDataStore(
        ((SettingsStoreFactory) settingsStoreFactoryProvider.get()).dataStore(1, "plugins"), new java.io.File(context().getFilesDir(), "plugins")));
    /**
     * Every dependency is a supplier, so postgrest and the auth manager, declared further down,
     * are built only when the plugin manager's factory calls for them. The CursorFetcher and the
     * repo parser's Moshi are new on each supplier call.
     */
    public final fc.c_2 pluginManagerProvider = fc.a_2.a(com.sysalin.tv.core.plugin.PluginManager_Factory.create(
        () -> this.localDataStoreProvider.get(), () -> this.addonPreferencesProvider.get(), () -> this.profileManagerProvider.get(),
        com.sysalin.tv.core.plugin.PluginRuntime_Factory.create(),
        () -> new app.sync.CursorFetcher((io.github.jan.supabase.postgrest.Postgrest) this.postgrestProvider.get()), () -> this.authManagerProvider.get(),
        () -> com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser_Factory.newInstance(new com.squareup.moshi.Moshi.Builder().build()),
        () -> this.externalExtensionLoaderProvider.get(), () -> this.externalExtensionRunnerProvider.get()));
    /** The search screen's view model's own dependencies (SearchViewModel, in the view-model component). */
    public final fc.c_2 discoverSelectionDataStoreProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.DiscoverSelectionDataStore(
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get()));
    /**
     * The subtitle preferences per profile, over the factory and the profile manager.
     */
    public final fc.c_2 subtitlePreferencesProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.SubtitlePreferences(
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get()));
    /**
     * A store in the data store named watched_series that the factory opens.
     */
    public final fc.c_2 idExpiryStoreProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.IdExpiryStore(
        ((SettingsStoreFactory) settingsStoreFactoryProvider.get()).dataStore(1, "watched_series")));
    /**
     * No dependencies: the constructor reference takes no arguments.
     */
    public final fc.c_2 posterOptionsProvider = fc.a_2.a(poster.PosterOptions::new);
    /**
     * Playback against the media servers, over the same library repository that holds their
     * clients.
     */
    public final fc.c_2 serverPlaybackManagerProvider = fc.a_2.a(() -> new ServerPlaybackManager((LibraryRepository) libraryRepositoryProvider.get()));

    /**
     * Gets suppliers, not built objects. The sync session binding calls this provider's get()
     * while it is being built, so building this one may not call the sync session supplier, or the
     * two would keep asking for each other.
     */
    public final fc.c_2 profileSyncScopeProvider = fc.a_2.a(() -> new ProfileSyncScope(() -> (app.auth.SyncSession) this.syncSessionProvider.get(),
        () -> (com.sysalin.tv.core.plugin.PluginManager) this.pluginManagerProvider.get()));
    /**
     * Continue watching's cache per profile. SeldaRia keeps the launcher's channel up to date from
     * it.
     */
    public final fc.c_2 continueWatchingCacheProvider = fc.a_2.a(() -> new ContinueWatchingCache(
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get()));
    /**
     * No new provider here: the field holds the same object as delayPreferenceProvider. That field
     * has to be declared earlier, because a field declared later would still be null when this one
     * is assigned.
     */
    public final fc.c_2 traktSettingsStoreProvider = delayPreferenceProvider;
    /** The launcher's Watch Next row (the Recommendations row): SeldaRia's and the player's. */
    public final fc.c_2 tvRecommendationManagerProvider = fc.a_2.a(() -> new ProgressSyncService(context()));
    /** The launcher's Continue Watching channel and Recommendations row, kept up to date from continue watching. */
    public final fc.c_2 seldaRiaProvider = fc.a_2.a(() -> new SeldaRia(context(), new ChannelSyncHelper(context()),
        (ContinueWatchingCache) continueWatchingCacheProvider.get(), (CardDepthStore) cardDepthStoreProvider.get(),
        (com.sysalin.tv.data.local.DelayPreference) traktSettingsStoreProvider.get(), (ProgressSyncService) tvRecommendationManagerProvider.get()));
    /**
     * Built on the application context alone, like the local settings below.
     */
    public final fc.c_2 booleanKeysProvider = fc.a_2.a(() -> new BooleanKeys(context()));
    /**
     * The application context is its only dependency.
     */
    public final fc.c_2 localSettingsProvider = fc.a_2.a(() -> new LocalSettings(context()));
    /**
     * No dependencies: the constructor reference takes no arguments.
     */
    public final fc.c_2 settingsWatcherProvider = fc.a_2.a(SettingsWatcher::new);
    /**
     * Takes only the shared factory. Watch progress and watch-state sync both read it.
     */
    public final fc.c_2 contextSourceProvider = fc.a_2.a(() -> new ContextSource((SettingsStoreFactory) settingsStoreFactoryProvider.get()));
    /** The watched marks, mirrored to the media servers (WatchedSyncer). */
    public final fc.c_2 watchedItemsPreferencesProvider = fc.a_2.a(() -> new WatchedItemsPreferences((SettingsStoreFactory) settingsStoreFactoryProvider.get(),
        new app.mediaserver.WatchedSyncer(context(), (LibraryRepository) libraryRepositoryProvider.get(),
            (ServerMatcher) this.serverMatcherProvider.get(), (ServerCatalog) serverCatalogProvider.get())));
    /**
     * getAccessToken() is called while this repository is built, and its result is what gets
     * passed, not the preference. The Trakt catalog repository is handed over as a supplier, so it
     * is built only when that supplier is called.
     */
    public final fc.c_2 watchProgressRepositoryProvider = fc.a_2.a(() -> new WatchProgressRepository((ContextSource) contextSourceProvider.get(),
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get(),
        (WatchedItemsPreferences) watchedItemsPreferencesProvider.get(), () -> (app.data.CatalogRepository) traktCatalogRepositoryProvider.get(),
        ((com.sysalin.tv.data.local.PlaybackPreference) playbackPreferenceProvider.get()).getAccessToken(),
        (com.sysalin.tv.data.local.LibraryPreferencesDataStore) this.libraryPreferencesDataStoreProvider.get()));
    /** The active profile's Simkl library, synced with the account (app.core.ProfileRepository). */
    public final fc.c_2 simklProfileRepositoryProvider = fc.a_2.a(() -> new app.core.ProfileRepository(
        (app.core.SimklAuthRepository) simklAuthRepositoryProvider.get(),
        (app.core.SimklLoader) ((app.core.SimklSyncService) simklSyncServiceProvider.get()).getAction(),
        (ProfileManager) profileManagerProvider.get(), (WatchProgressRepository) watchProgressRepositoryProvider.get(),
        (SettingsStoreFactory) settingsStoreFactoryProvider.get()));
    /**
     * The WatchedItemsPreferences here is a second instance over the same factory, made with a
     * null syncer. It is not the watchedItemsPreferencesProvider binding, and anything else is
     * still mirrored through that binding's syncer.
     */
    public final fc.c_2 watchStateSyncProvider = fc.a_2.a(() -> new WatchStateSync((ServerCatalog) serverCatalogProvider.get(),
        (LibraryRepository) libraryRepositoryProvider.get(), (WatchProgressRepository) watchProgressRepositoryProvider.get(),
        // What it imports from the servers is not mirrored back to them.
        (ContextSource) contextSourceProvider.get(), new WatchedItemsPreferences((SettingsStoreFactory) settingsStoreFactoryProvider.get(), null),
        (ProfileManager) profileManagerProvider.get()));
    /**
     * Matches server items by TMDB ids and metadata. The stream resolver and the watched syncer
     * reach it through forward references.
     */
    public final fc.c_2 serverMatcherProvider = fc.a_2.a(() -> new ServerMatcher((LibraryRepository) libraryRepositoryProvider.get(),
        (TmdbIdResolver) tmdbIdResolverProvider.get(), (MetaRepository) metaRepositoryProvider.get()));
    /**
     * No dependencies: the constructor reference takes no arguments.
     */
    public final fc.c_2 branchSourceProvider = fc.a_2.a(BranchSource::new);
    /**
     * The account snapshot per profile, over the factory and the profile manager.
     */
    public final fc.c_2 accountSnapshotProvider = fc.a_2.a(() -> new AccountSnapshot(
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get()));
    /**
     * Takes the context as well as the factory and the profile manager. The external playback
     * tracker's player settings are built on it.
     */
    public final fc.c_2 playbackKeysProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.PlaybackKeys(context(),
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get()));
    /**
     * Needs only the application context.
     */
    public final fc.c_2 subscriptionStoreProvider = fc.a_2.a(() -> new app.update.SubscriptionStore(context()));
    /**
     * Uses the shared client. The download itself goes through the separate client below.
     */
    public final fc.c_2 updateRepositoryProvider = fc.a_2.a(() -> new app.update.UpdateRepository((OkHttpClient) okHttpClientProvider.get()));
    /** The update's downloader, with a client of its own (providers.ProviderFactory kind 13): the app client's call timeout doesn't cut a download short. */
    public final fc.c_2 apkDownloaderProvider = fc.a_2.a(() -> new providers.ProviderFactory(13).invoke());
    /**
     * The appearance preferences per profile, over the factory and the profile manager.
     */
    public final fc.c_2 appearancePreferencesProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.AppearancePreferences(
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get()));
    /** The sync server in use: a custom one that the user verified, else the official one (the setting sync.api.url). */
    public final fc.c_2 serverConfigStoreProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.ServerConfigStore(context()));
    /** The sync backend's sign-in (auth), at the server's URL. */
    public final fc.c_2 authProvider = fc.a_2.a(() -> new io.github.jan.supabase.auth.Auth((OkHttpClient) okHttpClientProvider.get(),
        ((com.sysalin.tv.data.local.ServerConfigStore) serverConfigStoreProvider.get()).active().getBackendUrl()));
    /**
     * active().getBackendUrl() is read when this client is built, so a server chosen later does
     * not move a client that already exists.
     */
    public final fc.c_2 authManagerProvider = fc.a_2.a(() -> new app.auth.AuthManager((io.github.jan.supabase.auth.Auth) authProvider.get(),
        (io.github.jan.supabase.postgrest.Postgrest) this.postgrestProvider.get(), (AuthSessionDataStore) authSessionDataStoreProvider.get(),
        (app.sync.ClientIdentity) this.clientIdentityProvider.get()));
    /**
     * Takes only the auth manager, and through it the auth client, postgrest and the client
     * identity.
     */
    public final fc.c_2 memberAccessRepositoryProvider = fc.a_2.a(() -> new app.data.MemberAccessRepository((app.auth.AuthManager) authManagerProvider.get()));
    /** The sync backend's REST API, at the same URL (a replacement on 127.0.0.1 in runs). */
    public final fc.c_2 postgrestProvider = fc.a_2.a(() -> new io.github.jan.supabase.postgrest.Postgrest((OkHttpClient) okHttpClientProvider.get(),
        ((com.sysalin.tv.data.local.ServerConfigStore) serverConfigStoreProvider.get()).active().getBackendUrl(), (io.github.jan.supabase.auth.Auth) authProvider.get()));
    /**
     * Syncs the home catalog's layout settings for the signed-in account through postgrest, per
     * profile.
     */
    public final fc.c_2 homeCatalogSettingsSyncServiceProvider = fc.a_2.a(() -> new app.sync.HomeCatalogSettingsSyncService(
        (io.github.jan.supabase.postgrest.Postgrest) postgrestProvider.get(), (app.auth.AuthManager) authManagerProvider.get(),
        (com.sysalin.tv.data.local.LayoutPreferenceDataStore) layoutPreferenceDataStoreProvider.get(), (profile.ProfileManager) profileManagerProvider.get()));
    /** The sync backend's realtime channels, at the same URL. */
    public final fc.c_2 realtimeProvider = fc.a_2.a(() -> new io.github.jan.supabase.realtime.Realtime((OkHttpClient) okHttpClientProvider.get(),
        ((com.sysalin.tv.data.local.ServerConfigStore) serverConfigStoreProvider.get()).active().getBackendUrl()));
    /**
     * One identity per install, from the context. The media-server clients, the auth manager, sync
     * and the watch party all share it.
     */
    public final fc.c_2 clientIdentityProvider = fc.a_2.a(() -> new app.sync.ClientIdentity(context()));
    /** The profiles' list store that sync reads. */
    public final fc.c_2 syncDataStoreProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.ListPreferences((SettingsStoreFactory) settingsStoreFactoryProvider.get()));
    /**
     * Syncs the profiles' lists through postgrest, for the account the auth manager holds, tagged
     * with the client identity.
     */
    public final fc.c_2 syncRepositoryProvider = fc.a_2.a(() -> new app.sync.SyncRepository((app.auth.AuthManager) authManagerProvider.get(),
        (io.github.jan.supabase.postgrest.Postgrest) postgrestProvider.get(), (com.sysalin.tv.data.local.ListPreferences) syncDataStoreProvider.get(),
        (ProfileManager) profileManagerProvider.get(), (app.sync.ClientIdentity) clientIdentityProvider.get()));
    /**
     * The binding is whatever observeAuthStates returns for the new SyncSession. Building it also
     * builds the profile sync scope, which takes this binding back only as a supplier. The
     * SupabaseSyncService is made inline.
     */
    public final fc.c_2 syncSessionProvider = fc.a_2.a(() -> ((ProfileSyncScope) this.profileSyncScopeProvider.get()).observeAuthStates(new app.auth.SyncSession((app.auth.AuthManager) authManagerProvider.get(),
        (io.github.jan.supabase.postgrest.Postgrest) postgrestProvider.get(), (ProfileManager) profileManagerProvider.get(),
        (app.sync.LibrarySyncService) this.librarySyncServiceProvider.get(), (WatchProgressRepository) watchProgressRepositoryProvider.get(),
        (app.sync.AddonSyncRepository) this.addonSyncRepositoryProvider.get(), (app.sync.AuthController) this.authControllerProvider.get(),
        (com.sysalin.tv.core.plugin.PluginManager) this.pluginManagerProvider.get(),
        new app.sync.SupabaseSyncService((io.github.jan.supabase.postgrest.Postgrest) postgrestProvider.get(), (LibraryRepository) libraryRepositoryProvider.get()))));
    /** The profile settings' sync service that copies a profile's setup (CopyProfileSettingsAction). */
    public final fc.c_2 authControllerProvider = fc.a_2.a(() -> {
        // One session manager is made inside the block, so the controller and its keyed store
        // share it. No other binding can get it.
        app.sync.SessionManager sessionManager = new app.sync.SessionManager((app.auth.AuthManager) authManagerProvider.get(), (io.github.jan.supabase.auth.Auth) authProvider.get());
        // The BellebexSettingsRepository is new here. The cloud library repository makes another
        // one, so the two do not share an instance.
        return new app.sync.AuthController((io.github.jan.supabase.postgrest.Postgrest) postgrestProvider.get(), (ProfileManager) profileManagerProvider.get(), sessionManager,
            new app.sync.KeyedStore((io.github.jan.supabase.postgrest.Postgrest) postgrestProvider.get(), (ProfileManager) profileManagerProvider.get(), sessionManager,
                new com.sysalin.tv.data.local.BellebexSettingsRepository((SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get()),
                (com.sysalin.tv.data.local.PrivaViaSettingsDataStore) privaViaSettingsDataStoreProvider.get(), (com.sysalin.tv.data.local.FilterSource) filterSourceProvider.get()),
            (SettingsStoreFactory) settingsStoreFactoryProvider.get());
    });
    /**
     * Syncs the addon list per profile: postgrest, the auth manager, the addon preferences and the
     * client identity.
     */
    public final fc.c_2 addonSyncRepositoryProvider = fc.a_2.a(() -> new app.sync.AddonSyncRepository((io.github.jan.supabase.postgrest.Postgrest) postgrestProvider.get(),
        (app.auth.AuthManager) authManagerProvider.get(), (AddonPreferences) addonPreferencesProvider.get(), (ProfileManager) profileManagerProvider.get(),
        (app.sync.ClientIdentity) clientIdentityProvider.get()));
    /**
     * Both helpers are made inline: a puller over postgrest and a local store over the factory.
     */
    public final fc.c_2 librarySyncServiceProvider = fc.a_2.a(() -> new app.sync.LibrarySyncService(
        new coroutines.DeltaPullClient((io.github.jan.supabase.postgrest.Postgrest) postgrestProvider.get()),
        new coroutines.LocalSyncStore((SettingsStoreFactory) settingsStoreFactoryProvider.get())));
    /**
     * The avatars' repository. Its constructor reference takes no arguments.
     */
    public final fc.c_2 avatarRepositoryProvider = fc.a_2.a(com.sysalin.tv.data.remote.supabase.AvatarRepository::new);
    /**
     * Built like the avatar repository, with no arguments.
     */
    public final fc.c_2 profileBackgroundRepositoryProvider = fc.a_2.a(com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository::new);
    /**
     * The trailer player pool has no dependencies.
     */
    public final fc.c_2 trailerPlayerPoolProvider = fc.a_2.a(playback.TrailerPlayerPool::new);
    /**
     * The meta repository is cast to app.flow.FlowHelper, so MetaRepository must be one. The
     * subtitle repository and the player settings store are made inline.
     */
    public final fc.c_2 externalPlaybackTrackerProvider = fc.a_2.a(() -> new app.media.ExternalPlaybackTracker(context(),
        (app.flow.FlowHelper) metaRepositoryProvider.get(), new repository.SubtitleRepository((OkHttpClient) okHttpClientProvider.get(), (AddonRepository) addonRepositoryProvider.get()),
        new com.sysalin.tv.data.local.PlayerSettingsDataStore((com.sysalin.tv.data.local.PlaybackKeys) playbackKeysProvider.get()), (ProfileManager) profileManagerProvider.get()));
    /**
     * The cloud library over its own BellebexSettingsRepository and the shared HTTP client.
     */
    public final fc.c_2 cloudLibraryRepositoryProvider = fc.a_2.a(() -> new app.cloud.CloudLibraryRepository(
        new com.sysalin.tv.data.local.BellebexSettingsRepository((SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get()), (OkHttpClient) okHttpClientProvider.get()));
    /**
     * Mode 0 is Context.MODE_PRIVATE. The store gets the cloud_playback shared preferences
     * directly, not a data store from the factory.
     */
    public final fc.c_2 cloudPlaybackSessionStoreProvider = fc.a_2.a(() -> new app.cloud.CloudPlaybackSessionStore(context().getSharedPreferences("cloud_playback", 0)));
    /**
     * The user library repository is cast to data.sync.LibraryProvider, so
     * app.data.LibraryRepositoryImpl must be one.
     */
    public final fc.c_2 trackingProviderRegistryProvider = fc.a_2.a(() -> new data.sync.TrackingProviderRegistry((com.sysalin.tv.data.local.PlaybackPreference) playbackPreferenceProvider.get(),
        (app.core.SimklAuthRepository) simklAuthRepositoryProvider.get(), (data.sync.LibraryProvider) userLibraryRepositoryProvider.get()));
    /**
     * Takes only the factory, not the profile manager. It is reached through forward references
     * from the user library and watch progress bindings.
     */
    public final fc.c_2 libraryPreferencesDataStoreProvider = fc.a_2.a(() -> new com.sysalin.tv.data.local.LibraryPreferencesDataStore((SettingsStoreFactory) settingsStoreFactoryProvider.get()));
    /**
     * Builds a PartyRpcClient of its own over postgrest, and takes the realtime client and the
     * server config store as well.
     */
    public final fc.c_2 watchPartyManagerProvider = fc.a_2.a(() -> new app.party2.WatchPartyManager((app.auth.AuthManager) authManagerProvider.get(),
        new app.party2.PartyRpcClient((io.github.jan.supabase.postgrest.Postgrest) postgrestProvider.get()), (app.sync.ClientIdentity) clientIdentityProvider.get(),
        (io.github.jan.supabase.realtime.Realtime) realtimeProvider.get(), (com.sysalin.tv.data.local.ServerConfigStore) serverConfigStoreProvider.get(),
        (ProfileManager) profileManagerProvider.get()));

    /** The context that a refresh job asks for (BaseRefreshJobService). */
    public abstract CancelCheck newContext();
}
