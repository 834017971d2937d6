/*
 * Builds the app's view models on demand for one view-model scope. Each public factory field holds
 * a no-argument lambda that, when run, reads its dependencies from the singleton component's
 * providers and constructs a fresh view model. Some factories also pass the saved-state handle or
 * the stream link cache this component holds. No provider is asked for anything when the component
 * is created; every lookup happens when a factory runs, so two runs of one factory give two view
 * models. Factories made with unbound(name) build nothing and throw when run, and many factories
 * create helper stores and services inline on each run instead of taking them from a provider.
 */
package app.di;

import android.content.Context;
import androidx.lifecycle.p0_2;
import app.data.LockableState;
import app.data.MetaRepository;
import app.flow.AddonRepository;
import app.flow.WatchProgressRepository;
import app.home.HomeViewModel;
import app.library.ui.CatalogViewModel;
import app.mediaserver.LibraryRepository;
import app.mediaserver.ServerCatalog;
import app.ui.settings.AnimeSkipViewModel;
import app.ui.settings.TraktViewModel;
import com.sysalin.tv.core.plugin.PluginManager;
import com.sysalin.tv.data.local.ContinueWatchingCache;
import com.sysalin.tv.data.local.DelayPreference;
import com.sysalin.tv.data.local.FilterSource;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.PlaybackPreference;
import com.sysalin.tv.data.local.WatchedItemsPreferences;
import com.sysalin.tv.data.remote.api.AnimeSkipApi;
import profile.ProfileManager;
import storage.CatalogRepository;

/**
 * The view-model component: one per created view model, over the singleton component, the
 * activity-retained component and the view model's saved-state handle. Its providers make the
 * app's view models (HiltViewModelFactory keys them by class name); each get() makes a new one.
 * A provider whose view model the app does not have yet fails by name when asked.
 */
public final class ActivityRetainedComponent implements viewmodel.AuthResponse, ec.a_2 {
    /**
     * Supplies nearly every dependency: the factory lambdas read its provider fields, its
     * component's a value and context() only at the moment they run, so they see whatever this
     * field holds at call time.
     */
    public ComponentRegistry singleton;
    public ServiceContainer retained;
    /**
     * Passed unchanged to each view model that takes it (catalog detail, stream screen, meta
     * details, rail, person and player host), so every one of them restores from the handle of the
     * scope this component was made for.
     */
    public p0_2 savedStateHandle;

    /**
     * The factory field initializers run before this body assigns the three fields, so singleton
     * and savedStateHandle are still null while they run. That is harmless only because each
     * lambda reads these fields later, when it is run; running any factory before the constructor
     * returns would read null and fail.
     */
    public ActivityRetainedComponent(ComponentRegistry singleton, ServiceContainer retained, p0_2 savedStateHandle) {
        this.singleton = singleton;
        this.retained = retained;
        this.savedStateHandle = savedStateHandle;
    }

    /**
     * Returns a factory for a slot that has no view model. It builds nothing when created and
     * throws IllegalStateException only when run, with the slot's name in the message: a run of
     * unbound("iptvFactory") fails with a message containing iptvFactory. Because the throw is
     * deferred, the component can be created and its other factories used freely; only asking for
     * such a slot fails.
     */
    private static fc.c_2 unbound(String name) {
        return () -> {
            throw new IllegalStateException("No view model bound for " + name + " in the view-model component");
        };
    }

    /**
     * Each cast like this one is checked when the lambda runs, so a provider that yields another
     * type makes this factory throw ClassCastException at that point, not when the component is
     * built.
     */
    public final fc.c_2 sharedViewModelFactory = () -> new app.party.PartyViewModel(
        (app.party2.WatchPartyManager) singleton.watchPartyManagerProvider.get());
    public final fc.c_2 playbackRepositoryFactory = unbound("playbackRepositoryFactory");
    /**
     * Gets this scope's saved-state handle plus the server catalog, so the catalog detail view
     * model starts from the state of the screen that asked for it.
     */
    public final fc.c_2 libraryCacheFactory = () -> new app.home3.CatalogDetailViewModel(savedStateHandle,
        (ServerCatalog) singleton.serverCatalogProvider.get());
    public final fc.c_2 tmdbSettingsFactory = () -> new app.ui.settings.DefaultSettingsState(
        (com.sysalin.tv.data.local.TmdbSettingsDataStore) singleton.tmdbSettingsDataStoreProvider.get(), (app.media2.TrailerRepository) singleton.trailerRepositoryProvider.get());
    public final fc.c_2 subtitleSearchFactory = unbound("subtitleSearchFactory");
    public final fc.c_2 animeSkipFactory = () -> new AnimeSkipViewModel(
        (FilterSource) singleton.filterSourceProvider.get(), (AnimeSkipApi) singleton.animeSkipApiProvider.get());
    public final fc.c_2 skipIntroFactory = unbound("skipIntroFactory");
    /**
     * Stream screen view model. bellebexSettings() is called twice while building it, so the view
     * model and the BellebexCacheChecker each receive their own BellebexSettingsRepository
     * instance. A new PlayerSettingsDataStore is also made per run around the playback keys. The
     * last argument, streamLinkCache, is the same object that playerSessionFactory passes to
     * PlayerHost, so both view models made by this component hold one cache instance. The
     * FlowHelper argument is metaRepositoryProvider's value cast to that type.
     */
    public final fc.c_2 streamSelectorFactory = () -> new app.stream.ui.StreamScreenViewModel(singleton.component.a,
        (app.streams.AddonStreamRepository) singleton.addonStreamRepositoryProvider.get(), (AddonRepository) singleton.addonRepositoryProvider.get(),
        savedStateHandle, (app.media.ExternalPlaybackTracker) singleton.externalPlaybackTrackerProvider.get(),
        new com.sysalin.tv.data.local.PlayerSettingsDataStore((com.sysalin.tv.data.local.PlaybackKeys) singleton.playbackKeysProvider.get()),
        bellebexSettings(), new app.bellebex.BellebexCacheChecker(bellebexSettings(), new app.bellebex.BellebexToggleAction((okhttp3.OkHttpClient) singleton.okHttpClientProvider.get())),
        (app.flow.FlowHelper) singleton.metaRepositoryProvider.get(), this.streamLinkCache);
    /**
     * This LibraryRepository is the app.mediaserver type; several other factories take the
     * distinct app.data.LibraryRepository from userLibraryRepositoryProvider, so the two must not
     * be swapped.
     */
    public final fc.c_2 catalogRepositoryFactory = () -> new CatalogViewModel(
        (ServerCatalog) singleton.serverCatalogProvider.get(), (LibraryRepository) singleton.libraryRepositoryProvider.get());
    /**
     * Builds a new tmdb.ItemActions on every run from the API, the component's a value and the
     * settings store; recommendationsFactory builds its own separately, so the two view models
     * never share one.
     */
    public final fc.c_2 addonRepositoryFactory = () -> new app.addons.ui.AddonRepositoryHolder(singleton.component.a,
        (AddonRepository) singleton.addonRepositoryProvider.get(), (com.sysalin.tv.data.local.CollectionsStore) singleton.collectionsStoreProvider.get(),
        (com.sysalin.tv.data.local.CardDepthStore) singleton.cardDepthStoreProvider.get(),
        new tmdb.ItemActions((com.sysalin.tv.data.remote.api.TmdbApi) singleton.tmdbApiProvider.get(), singleton.component.a,
            (com.sysalin.tv.data.local.TmdbSettingsDataStore) singleton.tmdbSettingsDataStoreProvider.get()),
        (app.data.LibraryRepository) singleton.userLibraryRepositoryProvider.get());
    /**
     * Each run gets a new BellebexSettingsRepository, because bellebexSettings() creates one per
     * call.
     */
    public final fc.c_2 bellebexRepositoryFactory = () -> new app.ui.settings.BellebexSettingsViewModel(bellebexSettings());

    /** The debrid settings of the active profile. */
    /** The stream link picked last per title, shared by the stream screen and the player. */
    private final com.sysalin.tv.data.local.StreamLinkCacheDataStore streamLinkCache = new com.sysalin.tv.data.local.StreamLinkCacheDataStore();
    /**
     * Makes a new repository on every call from the settings store factory and the profile
     * manager. Two calls give two objects, so a caller that needs one instance for several
     * consumers must keep the result instead of calling again.
     */
    private com.sysalin.tv.data.local.BellebexSettingsRepository bellebexSettings() {
        return new com.sysalin.tv.data.local.BellebexSettingsRepository((com.sysalin.tv.data.local.SettingsStoreFactory) singleton.settingsStoreFactoryProvider.get(), (ProfileManager) singleton.profileManagerProvider.get());
    }
    public final fc.c_2 torrentRepositoryFactory = unbound("torrentRepositoryFactory");
    public final fc.c_2 watchProgressFactory = unbound("watchProgressFactory");
    /**
     * The StreamResolver is built inline on each run from the media-server library repository and
     * the server matcher; playerSessionFactory builds its own in the same way, so the two view
     * models do not share one.
     */
    public final fc.c_2 continueWatchingFactory = () -> new app.ui5.ContinueWatchingViewModel((AddonRepository) singleton.addonRepositoryProvider.get(),
        (com.sysalin.tv.data.local.LocalDataStore) singleton.localDataStoreProvider.get(), (MetaRepository) singleton.metaRepositoryProvider.get(),
        (LibraryRepository) singleton.libraryRepositoryProvider.get(),
        new app.mediaserver.StreamResolver((LibraryRepository) singleton.libraryRepositoryProvider.get(), (app.mediaserver.ServerMatcher) singleton.serverMatcherProvider.get()));
    /**
     * Meta details view model, with the longest argument list after PlayerHost. Arguments are
     * matched by position, and where two parameters share a type, swapping them would still
     * compile. The LayoutPreferenceDataStore argument is cardDepthStoreProvider's value cast to
     * that type, so that provider must yield such an object or this factory throws
     * ClassCastException when run. TmdbMetadataService, TraktRelatedService and
     * SimklRelatedService are new on each run.
     */
    public final fc.c_2 metaRepositoryFactory = () -> new app.ui.MetaDetailsViewModel(singleton.component.a,
        (MetaRepository) singleton.metaRepositoryProvider.get(), (app.data.LibraryRepository) singleton.userLibraryRepositoryProvider.get(),
        (app.data.DetailsFetcher) singleton.detailsFetcherProvider.get(),
        (com.sysalin.tv.data.local.WatchedItemsPreferences) singleton.watchedItemsPreferencesProvider.get(),
        (ProfileManager) singleton.profileManagerProvider.get(),
        (app.privavia.PrivaViaRatingsClient) singleton.privaViaRatingsClientProvider.get(),
        (com.sysalin.tv.data.local.PrivaViaSettingsDataStore) singleton.privaViaSettingsDataStoreProvider.get(),
        (com.sysalin.tv.data.local.EpisodeShuffleRepository) singleton.episodeShuffleRepositoryProvider.get(),
        (tmdb.TmdbIdResolver) singleton.tmdbIdResolverProvider.get(),
        new tmdb.TmdbMetadataService((com.sysalin.tv.data.remote.api.TmdbApi) singleton.tmdbApiProvider.get(), "YOUR_TMDB_API_KEY"), savedStateHandle,
        (app.flow.WatchProgressRepository) singleton.watchProgressRepositoryProvider.get(),
        (com.sysalin.tv.data.local.TmdbSettingsDataStore) singleton.tmdbSettingsDataStoreProvider.get(),
        (com.sysalin.tv.data.local.LayoutPreferenceDataStore) singleton.cardDepthStoreProvider.get(),
        (com.sysalin.tv.data.local.IdExpiryStore) singleton.idExpiryStoreProvider.get(),
        (app.media2.TrailerRepository) singleton.trailerRepositoryProvider.get(),
        (app.core.SimklAuthRepository) singleton.simklAuthRepositoryProvider.get(), new repository.TraktRelatedService((trakt.TraktApi) singleton.traktApiProvider.get()),
        new simkl.SimklRelatedService((app.core.SimklAuthRepository) singleton.simklAuthRepositoryProvider.get()),
        (com.sysalin.tv.data.local.PlaybackPreference) singleton.playbackPreferenceProvider.get(),
        (app.data.CatalogRepository) singleton.traktCatalogRepositoryProvider.get(),
        (com.sysalin.tv.core.plugin.PluginManager) singleton.pluginManagerProvider.get());
    /**
     * Home view model. One argument is passed as null, so HomeViewModel has to accept null in that
     * position. Its DelayPreference comes from traktSettingsStoreProvider, whereas
     * traktRepositoryFactory takes its DelayPreference from delayPreferenceProvider.
     */
    public final fc.c_2 homeCatalogFactory = () -> new HomeViewModel((AddonRepository) singleton.addonRepositoryProvider.get(),
        (CatalogRepository) singleton.catalogRepositoryProvider.get(), (MetaRepository) singleton.metaRepositoryProvider.get(),
        (LayoutPreferenceDataStore) singleton.layoutPreferenceDataStoreProvider.get(),
        (WatchProgressRepository) singleton.watchProgressRepositoryProvider.get(), (ProfileManager) singleton.profileManagerProvider.get(),
        (PluginManager) singleton.pluginManagerProvider.get(), (ContinueWatchingCache) singleton.continueWatchingCacheProvider.get(),
        (WatchedItemsPreferences) singleton.watchedItemsPreferencesProvider.get(), singleton.component.a,
        (com.sysalin.tv.data.local.CollectionsStore) singleton.collectionsStoreProvider.get(),
        (app.data.LibraryRepository) singleton.userLibraryRepositoryProvider.get(), (com.sysalin.tv.data.local.IdExpiryStore) singleton.idExpiryStoreProvider.get(),
        (com.sysalin.tv.data.local.SubtitlePreferences) singleton.subtitlePreferencesProvider.get(),
        (com.sysalin.tv.data.local.DelayPreference) singleton.traktSettingsStoreProvider.get(),
        new tmdb.TmdbMetadataService((com.sysalin.tv.data.remote.api.TmdbApi) singleton.tmdbApiProvider.get(), "YOUR_TMDB_API_KEY"),
        (app.sync.ProfileSyncScope) singleton.profileSyncScopeProvider.get(),
        (com.sysalin.tv.data.local.AuthSessionDataStore) singleton.authSessionDataStoreProvider.get(),
        (com.sysalin.tv.data.local.TmdbSettingsDataStore) singleton.tmdbSettingsDataStoreProvider.get(), (tmdb.TmdbIdResolver) singleton.tmdbIdResolverProvider.get(), null,
        (app.media2.TrailerRepository) singleton.trailerRepositoryProvider.get());
    /**
     * metaRepositoryProvider's value is cast to app.flow.FlowHelper here and in
     * streamSelectorFactory, and to MetaRepository in other factories, so the object it yields
     * must be of both types for all of them to run.
     */
    public final fc.c_2 searchRepositoryFactory = () -> new app.search.SearchViewModel((AddonRepository) singleton.addonRepositoryProvider.get(),
        (CatalogRepository) singleton.catalogRepositoryProvider.get(), (app.flow.FlowHelper) singleton.metaRepositoryProvider.get(),
        (com.sysalin.tv.data.local.DiscoverSelectionDataStore) singleton.discoverSelectionDataStoreProvider.get(),
        (LayoutPreferenceDataStore) singleton.layoutPreferenceDataStoreProvider.get(),
        (com.sysalin.tv.data.local.SubtitlePreferences) singleton.subtitlePreferencesProvider.get(),
        (WatchProgressRepository) singleton.watchProgressRepositoryProvider.get(),
        (com.sysalin.tv.data.local.IdExpiryStore) singleton.idExpiryStoreProvider.get(), (poster.PosterOptions) singleton.posterOptionsProvider.get(),
        (PluginManager) singleton.pluginManagerProvider.get(), (ServerCatalog) singleton.serverCatalogProvider.get(), singleton.component.a);
    public final fc.c_2 profileRepositoryFactory = () -> new app.profile.ui.CacheController((ProfileManager) singleton.profileManagerProvider.get(),
        (com.sysalin.tv.data.remote.supabase.AvatarRepository) singleton.avatarRepositoryProvider.get(),
        (com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository) singleton.profileBackgroundRepositoryProvider.get(),
        (com.sysalin.tv.data.local.SettingsStoreFactory) singleton.settingsStoreFactoryProvider.get(), (app.sync.AuthController) singleton.authControllerProvider.get(),
        (app.sync.ProfileSyncScope) singleton.profileSyncScopeProvider.get(), (com.sysalin.tv.data.local.PlaybackKeys) singleton.playbackKeysProvider.get());
    public final fc.c_2 syncRepositoryFactory = unbound("syncRepositoryFactory");
    /**
     * Trakt settings view model; its DelayPreference is read from delayPreferenceProvider, not
     * from the traktSettingsStoreProvider that homeCatalogFactory and playerSessionFactory use.
     */
    public final fc.c_2 traktRepositoryFactory = () -> new TraktViewModel((LockableState) singleton.lockableStateProvider.get(),
        (PlaybackPreference) singleton.playbackPreferenceProvider.get(), (app.data.CatalogRepository) singleton.traktCatalogRepositoryProvider.get(),
        (DelayPreference) singleton.delayPreferenceProvider.get(), singleton.component.a);
    public final fc.c_2 tmdbRepositoryFactory = () -> new app.catalog.RailViewModel(
        (tmdb.TmdbBrowseRepository) singleton.tmdbBrowseRepositoryProvider.get(), savedStateHandle,
        (com.sysalin.tv.data.local.TmdbSettingsDataStore) singleton.tmdbSettingsDataStoreProvider.get(),
        (WatchProgressRepository) singleton.watchProgressRepositoryProvider.get(), (com.sysalin.tv.data.local.IdExpiryStore) singleton.idExpiryStoreProvider.get());
    /**
     * ExtraLayoutPreferences is made fresh on each run from the settings store factory and the
     * profile manager, and singleton.context() supplies the context.
     */
    public final fc.c_2 localeRepositoryFactory = () -> new app.ui.settings.LayoutSettingsViewModel(
        (com.sysalin.tv.data.local.LayoutPreferenceDataStore) singleton.layoutPreferenceDataStoreProvider.get(),
        new com.sysalin.tv.data.local.ExtraLayoutPreferences((com.sysalin.tv.data.local.SettingsStoreFactory) singleton.settingsStoreFactoryProvider.get(),
            (profile.ProfileManager) singleton.profileManagerProvider.get()), singleton.context());
    public final fc.c_2 streamRepositoryFactory = unbound("streamRepositoryFactory");
    public final fc.c_2 accountFactory = () -> new app.home3.ExperienceModeViewModel(
        (com.sysalin.tv.data.local.AccountSnapshot) singleton.accountSnapshotProvider.get(),
        (com.sysalin.tv.data.local.CardDepthStore) singleton.cardDepthStoreProvider.get());
    public final fc.c_2 updateCheckerFactory = () -> new app.update.UpdateViewModel(singleton.component.a,
        (app.update.UpdateRepository) singleton.updateRepositoryProvider.get(), (app.update.SubscriptionStore) singleton.subscriptionStoreProvider.get(),
        (app.update.ApkDownloader) singleton.apkDownloaderProvider.get());
    public final fc.c_2 layoutPreferencesFactory = () -> new app.ui.settings.AppIconSetter(
        (com.sysalin.tv.data.local.AppearancePreferences) singleton.appearancePreferencesProvider.get());
    public final fc.c_2 accountViewModelFactory = () -> new app.account.ui.AccountViewModel((app.auth.AuthManager) singleton.authManagerProvider.get(),
        (io.github.jan.supabase.postgrest.Postgrest) singleton.postgrestProvider.get(), (profile.ProfileManager) singleton.profileManagerProvider.get(),
        (com.sysalin.tv.data.local.ServerConfigStore) singleton.serverConfigStoreProvider.get());
    /**
     * Server settings view model. ServerValidator is given a lambda, not a URL, so the official
     * backend URL is looked up through the server config store provider each time the validator
     * calls it, rather than fixed when the view model is made. AppRestarter is built per run
     * around the same context.
     */
    public final fc.c_2 serverSettingsViewModelFactory = () -> new app.account.ui.ServerSettingsViewModel(singleton.context(),
        (com.sysalin.tv.data.local.ServerConfigStore) singleton.serverConfigStoreProvider.get(),
        new serverconfig.ServerValidator((okhttp3.OkHttpClient) singleton.okHttpClientProvider.get(),
            () -> ((com.sysalin.tv.data.local.ServerConfigStore) singleton.serverConfigStoreProvider.get()).official().getBackendUrl()),
        (app.auth.AuthManager) singleton.authManagerProvider.get(), new serverconfig.AppRestarter(singleton.context()));
    public final fc.c_2 torrentStreamFactory = unbound("torrentStreamFactory");
    /**
     * Despite the field name, this builds a PlaybackLogSink from the media-server library
     * repository alone.
     */
    public final fc.c_2 streamResolverFactory = () -> new app.ui.settings.PlaybackLogSink((LibraryRepository) singleton.libraryRepositoryProvider.get());
    public final fc.c_2 pluginSettingsFactory = () -> new app.actions.PluginsViewModel(singleton.component.a, (PluginManager) singleton.pluginManagerProvider.get());
    /**
     * The repository provider is asked twice, once for the repository and once more to read
     * getApi(); these are two separate get() calls.
     */
    public final fc.c_2 sysalinTrFactory = () -> new ui2.SysalinTrViewModel((app.data.SysalinTrRepository) singleton.sysalinTrRepositoryProvider.get(),
        (AddonRepository) singleton.addonRepositoryProvider.get(), (com.sysalin.tv.data.local.CollectionsStore) singleton.collectionsStoreProvider.get(),
        (PluginManager) singleton.pluginManagerProvider.get(), ((app.data.SysalinTrRepository) singleton.sysalinTrRepositoryProvider.get()).getApi(), singleton.component.a);
    public final fc.c_2 scheduledTaskFactory = () -> new ambient.AmbientSettingsViewModel(
        (com.sysalin.tv.data.local.AmbientSettingsRepository) singleton.ambientSettingsRepositoryProvider.get(),
        (ambient.AddonInstallerUseCase) singleton.ambientLoaderProvider.get());
    public final fc.c_2 profileEditorFactory = unbound("profileEditorFactory");
    public final fc.c_2 privaViaSettingsFactory = () -> new app.ui.settings.StreamHolder(
        (com.sysalin.tv.data.local.PrivaViaSettingsDataStore) singleton.privaViaSettingsDataStoreProvider.get());
    /**
     * The profile sync is fetched once and the same object is passed as both LoadController
     * arguments, so both roles are served by one instance.
     */
    public final fc.c_2 privaViaAccountFactory = () -> {
        app.privavia.PrivaViaProfileSync sync = (app.privavia.PrivaViaProfileSync) singleton.privaViaProfileSyncProvider.get();
        return new app.ui.settings.LoadController(sync, sync);
    };
    public final fc.c_2 accountSyncFactory = () -> new app.ui.settings.PlaybackViewModel((app.core.SimklAuthRepository) singleton.simklAuthRepositoryProvider.get(),
        (app.core.ProfileRepository) singleton.simklProfileRepositoryProvider.get());
    public final fc.c_2 playerSessionFactory = () -> {
        // Fetched once, so the PlayerHost and the SubtitleRepository built for it receive the same
        // object from a single get() call.
        AddonRepository addons = (AddonRepository) singleton.addonRepositoryProvider.get();
        // PlayerHost takes a long positional list. Many arguments are created fresh on each run,
        // including the subtitle, parental guide, skip-intro and issue-report repositories, the
        // torrent service and settings, and several stores and resolvers. this.streamLinkCache is
        // the component-wide instance also given to the stream screen view model, and
        // savedStateHandle comes last.
        return new app.player.PlayerHost(singleton.component.a,
            (WatchProgressRepository) singleton.watchProgressRepositoryProvider.get(), (MetaRepository) singleton.metaRepositoryProvider.get(),
            (app.streams.AddonStreamRepository) singleton.addonStreamRepositoryProvider.get(), addons,
            (PluginManager) singleton.pluginManagerProvider.get(),
            new repository.SubtitleRepository((okhttp3.OkHttpClient) singleton.okHttpClientProvider.get(), addons),
            new repository.ParentalGuideRepository(), (tracking.TrackingScrobbleCoordinator) singleton.trackingScrobbleCoordinatorProvider.get(), new repository.TraktEpisodeMappingService(),
            new repository.SkipIntroRepository((AnimeSkipApi) singleton.animeSkipApiProvider.get()),
            new com.sysalin.tv.data.local.PlayerSettingsDataStore((com.sysalin.tv.data.local.PlaybackKeys) singleton.playbackKeysProvider.get()),
            new com.sysalin.tv.data.local.DeviceLocalPlayerPreferences(), this.streamLinkCache,
            new com.sysalin.tv.data.local.StreamBadgeSettingsDataStore((com.sysalin.tv.data.local.SettingsStoreFactory) singleton.settingsStoreFactoryProvider.get()), new com.sysalin.tv.data.local.BingeGroupCacheDataStore(),
            (LayoutPreferenceDataStore) singleton.layoutPreferenceDataStoreProvider.get(), new playback.EpisodeShufflePlayback(),
            (WatchedItemsPreferences) singleton.watchedItemsPreferencesProvider.get(),
            (com.sysalin.tv.data.local.IdExpiryStore) singleton.idExpiryStoreProvider.get(),
            (com.sysalin.tv.data.local.TrackPreferenceDataStore) singleton.trackPreferenceDataStoreProvider.get(),
            (com.sysalin.tv.data.local.AudioDelayRouteDataStore) singleton.audioDelayRouteDataStoreProvider.get(),
            new com.sysalin.tv.core.torrent.TorrentService(), new com.sysalin.tv.core.torrent.TorrentSettings(),
            (tmdb.TmdbIdResolver) singleton.tmdbIdResolverProvider.get(),
            new tmdb.TmdbMetadataService((com.sysalin.tv.data.remote.api.TmdbApi) singleton.tmdbApiProvider.get(), "YOUR_TMDB_API_KEY"),
            (com.sysalin.tv.data.local.TmdbSettingsDataStore) singleton.tmdbSettingsDataStoreProvider.get(), (app.privavia.PrivaViaRatingsClient) singleton.privaViaRatingsClientProvider.get(),
            (com.sysalin.tv.data.local.PrivaViaSettingsDataStore) singleton.privaViaSettingsDataStoreProvider.get(), (playback.TrailerPlayerPool) singleton.trailerPlayerPoolProvider.get(),
            (app.media2.TrailerRepository) singleton.trailerRepositoryProvider.get(), new com.sysalin.tv.data.local.TrailerSettingsDataStore(), new repository.TraktRelatedService((trakt.TraktApi) singleton.traktApiProvider.get()),
            (com.sysalin.tv.data.local.PlaybackPreference) singleton.playbackPreferenceProvider.get(),
            (DelayPreference) singleton.traktSettingsStoreProvider.get(), new simkl.SimklRelatedService((app.core.SimklAuthRepository) singleton.simklAuthRepositoryProvider.get()),
            (app.core.SimklAuthRepository) singleton.simklAuthRepositoryProvider.get(),
            new bellebex.DirectBellebexResolver(), new streams.YouTubeStreamResolver(), new bellebex.DirectBellebexStreamPreparer(),
            (app.cloud.CloudLibraryRepository) singleton.cloudLibraryRepositoryProvider.get(), new cloud.CloudPlaybackProgressStore(),
            (app.cloud.CloudPlaybackSessionStore) singleton.cloudPlaybackSessionStoreProvider.get(), new streams.StreamBadgePresentation(),
            new repository.PlaybackIssueReportRepository(), (app.media.ExternalPlaybackTracker) singleton.externalPlaybackTrackerProvider.get(),
            new playback.SubtitleFileCache(), (app.recommendations.ProgressSyncService) singleton.tvRecommendationManagerProvider.get(),
            (app.mediaserver.ServerPlaybackManager) singleton.serverPlaybackManagerProvider.get(),
            new app.mediaserver.StreamResolver((LibraryRepository) singleton.libraryRepositoryProvider.get(),
                (app.mediaserver.ServerMatcher) singleton.serverMatcherProvider.get()),
            (app.party2.WatchPartyManager) singleton.watchPartyManagerProvider.get(), (ProfileManager) singleton.profileManagerProvider.get(),
            savedStateHandle);
    };
    /**
     * Library view model; like streamSelectorFactory, each run creates a new
     * PlayerSettingsDataStore and a new repository through bellebexSettings().
     */
    public final fc.c_2 watchStateFactory = () -> new app.library.ui.LibraryViewModel(
        (app.data.LibraryRepository) singleton.userLibraryRepositoryProvider.get(), (app.cloud.CloudLibraryRepository) singleton.cloudLibraryRepositoryProvider.get(),
        (app.cloud.CloudPlaybackSessionStore) singleton.cloudPlaybackSessionStoreProvider.get(), (app.media.ExternalPlaybackTracker) singleton.externalPlaybackTrackerProvider.get(),
        new com.sysalin.tv.data.local.PlayerSettingsDataStore((com.sysalin.tv.data.local.PlaybackKeys) singleton.playbackKeysProvider.get()),
        (app.data.MetaRepository) singleton.metaRepositoryProvider.get(),
        bellebexSettings(),
        (com.sysalin.tv.data.local.LayoutPreferenceDataStore) singleton.layoutPreferenceDataStoreProvider.get(),
        (com.sysalin.tv.data.local.LibraryPreferencesDataStore) singleton.libraryPreferencesDataStoreProvider.get(), (app.auth.AuthManager) singleton.authManagerProvider.get(),
        (data.sync.TrackingProviderRegistry) singleton.trackingProviderRegistryProvider.get(), (app.flow.WatchProgressRepository) singleton.watchProgressRepositoryProvider.get(),
        (com.sysalin.tv.data.local.IdExpiryStore) singleton.idExpiryStoreProvider.get(), (ProfileManager) singleton.profileManagerProvider.get(),
        (poster.PosterOptions) singleton.posterOptionsProvider.get(), singleton.component.a);
    /**
     * Catalog order view model, combining addon, collection and card depth stores with the home
     * catalog settings sync service and the server catalog.
     */
    public final fc.c_2 addonSourceFactory = () -> new app.addons.ui.CatalogOrderViewModel((AddonRepository) singleton.addonRepositoryProvider.get(),
        (com.sysalin.tv.data.local.CollectionsStore) singleton.collectionsStoreProvider.get(), (com.sysalin.tv.data.local.CardDepthStore) singleton.cardDepthStoreProvider.get(),
        (app.sync.HomeCatalogSettingsSyncService) singleton.homeCatalogSettingsSyncServiceProvider.get(), (ServerCatalog) singleton.serverCatalogProvider.get());
    public final fc.c_2 playbackTrackFactory = () -> new app.ui.settings.DataSource2(
        (com.sysalin.tv.data.local.PlaybackKeys) singleton.playbackKeysProvider.get());
    /**
     * This slot and the next three (iptv, epg, channel) come from unbound, so asking for any of
     * them throws IllegalStateException naming that slot.
     */
    public final fc.c_2 downloadManagerFactory = unbound("downloadManagerFactory");
    public final fc.c_2 iptvFactory = unbound("iptvFactory");
    public final fc.c_2 epgFactory = unbound("epgFactory");
    public final fc.c_2 channelFactory = unbound("channelFactory");
    /**
     * Builds a PersonViewModel with this scope's saved-state handle; as in metaRepositoryFactory,
     * its LayoutPreferenceDataStore argument is cardDepthStoreProvider's value cast to that type.
     */
    public final fc.c_2 notificationFactory = () -> new person.PersonViewModel(singleton.component.a,
        new tmdb.TmdbMetadataService((com.sysalin.tv.data.remote.api.TmdbApi) singleton.tmdbApiProvider.get(), "YOUR_TMDB_API_KEY"), savedStateHandle,
        (com.sysalin.tv.data.local.TmdbSettingsDataStore) singleton.tmdbSettingsDataStoreProvider.get(),
        (com.sysalin.tv.data.local.LayoutPreferenceDataStore) singleton.cardDepthStoreProvider.get());
    /**
     * Collection editor view model; it builds its own tmdb.ItemActions on each run rather than
     * sharing the one addonRepositoryFactory makes.
     */
    public final fc.c_2 recommendationsFactory = () -> new app.collections.CollectionEditorViewModel(singleton.component.a,
        (com.sysalin.tv.data.local.CollectionsStore) singleton.collectionsStoreProvider.get(), (AddonRepository) singleton.addonRepositoryProvider.get(),
        (app.data.LibraryRepository) singleton.userLibraryRepositoryProvider.get(),
        new tmdb.ItemActions((com.sysalin.tv.data.remote.api.TmdbApi) singleton.tmdbApiProvider.get(), singleton.component.a,
            (com.sysalin.tv.data.local.TmdbSettingsDataStore) singleton.tmdbSettingsDataStoreProvider.get()),
        (trakt.TraktApi) singleton.traktApiProvider.get());
    public final fc.c_2 collectionsManagementFactory = () -> new app.collections.CollectionFormData(singleton.component.a,
        (com.sysalin.tv.data.local.CollectionsStore) singleton.collectionsStoreProvider.get());
    /**
     * TmdbCollectionLoader and TraktListsRepository are made fresh on each run, the latter around
     * the component's a value, the Trakt API and the playback preference.
     */
    public final fc.c_2 collectionFolderFactory = () -> new app.collections.CatalogViewModel(singleton.component.a,
        (com.sysalin.tv.data.local.CardDepthStore) singleton.cardDepthStoreProvider.get(), (app.data.LibraryRepository) singleton.userLibraryRepositoryProvider.get(),
        (com.sysalin.tv.data.local.CollectionsStore) singleton.collectionsStoreProvider.get(), (AddonRepository) singleton.addonRepositoryProvider.get(),
        (CatalogRepository) singleton.catalogRepositoryProvider.get(),
        new tmdb.TmdbCollectionLoader((com.sysalin.tv.data.remote.api.TmdbApi) singleton.tmdbApiProvider.get(), "YOUR_TMDB_API_KEY",
            (com.sysalin.tv.data.local.TmdbSettingsDataStore) singleton.tmdbSettingsDataStoreProvider.get()),
        new trakt.TraktListsRepository(singleton.component.a, (trakt.TraktApi) singleton.traktApiProvider.get(),
            (com.sysalin.tv.data.local.PlaybackPreference) singleton.playbackPreferenceProvider.get()),
        (app.media2.TrailerRepository) singleton.trailerRepositoryProvider.get(), (tmdb.TmdbIdResolver) singleton.tmdbIdResolverProvider.get());
    /**
     * This slot and backupFactory come from unbound, so asking for either view model throws
     * IllegalStateException naming the slot.
     */
    public final fc.c_2 subtitleFactory = unbound("subtitleFactory");
    public final fc.c_2 backupFactory = unbound("backupFactory");
}
