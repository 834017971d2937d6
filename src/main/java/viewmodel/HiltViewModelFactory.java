/*
 * Implements a1.create with two behaviours chosen by kind. Kind 0 treats argument as a Defaults
 * pair, builds an ActivityRetainedComponent from it plus a value derived from the extras, and
 * fills a map from class names to providers. It then returns either that provider's product or the
 * result of a creation callback found in the extras. Any other kind treats argument as a
 * HiltComponentActivity and returns a ComponentHolder wrapping a new ServiceContainer and the
 * extras. The kind 0 map is rebuilt on every call.
 */
package viewmodel;

import androidx.lifecycle.a1;
import androidx.lifecycle.p0_2;
import androidx.lifecycle.s0_2;
import androidx.lifecycle.y0;
import androidx.media3.extractor.mkv.b_2;

import app.collect.CompactMap;
import app.collect.MapBuilder;
import app.collect.SizeChecks;
import app.coroutines.InstallCollectionAction;
import app.di.ActivityRetainedComponent;
import app.di.ComponentRegistry;
import app.di.HiltComponentActivity;
import app.di.ServiceContainer;
import app.entry.ComponentHolder;
import app.entry.RegistryEntryPoint;
import app.inject.ComponentEntryPoints;
import app.lifecycle.ViewModelCreationExtras;

import common.Defaults;

import java.io.Closeable;

import kotlin.jvm.functions.Function1;

public final class HiltViewModelFactory implements a1 {
    /**
     * 0 for the Defaults path, which is how DelegatingViewModelFactory builds it. Any other value
     * takes the activity path.
     */
    public final int kind;
    /**
     * Must be a Defaults for kind 0 and a HiltComponentActivity otherwise. The cast in create
     * fails if the pairing is wrong.
     */
    public final Object argument;

    public HiltViewModelFactory(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override // androidx.lifecycle.a1
    public final y0 create(Class cls, ViewModelCreationExtras extras) {
        int kind = this.kind;
        Object argument = this.argument;
        switch (kind) {
            case 0: {
                // Each created object gets its own MainThreadCloseables, attached as a closeable
                // just before returning.
                MainThreadCloseables mainThreadCloseables = new MainThreadCloseables();
                Defaults hiltViewModelComponents$ViewModelFactoriesEntryPoint = (Defaults) argument;
                // The value s0_2.c derives from the extras becomes the third part of the
                // component, next to the Defaults pair.
                p0_2 savedStateHandle = s0_2.c(extras);
                // first is cast to ComponentRegistry and second to ServiceContainer, so the
                // Defaults must have been built with those types in that order.
                ActivityRetainedComponent autoValue_ActivityRetainedComponent = new ActivityRetainedComponent((ComponentRegistry) hiltViewModelComponents$ViewModelFactoriesEntryPoint.first, (ServiceContainer) hiltViewModelComponents$ViewModelFactoriesEntryPoint.second, savedStateHandle);
                // The entry point's fields supply every provider put into the map below.
                ActivityRetainedComponent hiltViewModelComponents$ActivityRetainedFactoryEntryPoint = (ActivityRetainedComponent) (AuthResponse) ComponentEntryPoints.fromComponent(AuthResponse.class, autoValue_ActivityRetainedComponent);
                // getClass() throws NullPointerException if the entry point is null, so a missing
                // entry point fails here rather than at the first put.
                hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.getClass();
                // 49 equals the number of put calls below. Keep the two equal when adding or
                // removing an entry.
                SizeChecks.checkNonnegative(49, "expectedSize");
                MapBuilder builder = new MapBuilder(49);
                // Keys are binary class names. Most come from getName() on a class literal and
                // some are written as string literals, and every key must equal what cls.getName()
                // returns at lookup.
                builder.put(app.party.PartyViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.sharedViewModelFactory);
                builder.put("wa.e0", hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.playbackRepositoryFactory);
                builder.put(app.home3.CatalogDetailViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.libraryCacheFactory);
                builder.put(app.ui.settings.DefaultSettingsState.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.tmdbSettingsFactory);
                builder.put("xa.i", hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.subtitleSearchFactory);
                builder.put(app.ui.settings.AnimeSkipViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.animeSkipFactory);
                builder.put("ya.i", hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.skipIntroFactory);
                builder.put(app.stream.ui.StreamScreenViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.streamSelectorFactory);
                builder.put(app.library.ui.CatalogViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.catalogRepositoryFactory);
                builder.put(app.addons.ui.AddonRepositoryHolder.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.addonRepositoryFactory);
                builder.put(app.ui.settings.BellebexSettingsViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.bellebexRepositoryFactory);
                builder.put("kb.a3", hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.torrentRepositoryFactory);
                builder.put("ua.m", hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.watchProgressFactory);
                builder.put(app.ui5.ContinueWatchingViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.continueWatchingFactory);
                builder.put(app.ui.MetaDetailsViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.metaRepositoryFactory);
                builder.put(app.home.HomeViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.homeCatalogFactory);
                builder.put(app.search.SearchViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.searchRepositoryFactory);
                builder.put(app.profile.ui.CacheController.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.profileRepositoryFactory);
                builder.put("cb.u1", hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.syncRepositoryFactory);
                builder.put(app.ui.settings.TraktViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.traktRepositoryFactory);
                builder.put(app.catalog.RailViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.tmdbRepositoryFactory);
                builder.put(app.ui.settings.LayoutSettingsViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.localeRepositoryFactory);
                builder.put("ab.be", hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.streamRepositoryFactory);
                builder.put(app.home3.ExperienceModeViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.accountFactory);
                builder.put(app.account.ui.AccountViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.accountViewModelFactory);
                builder.put(app.account.ui.ServerSettingsViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.serverSettingsViewModelFactory);
                builder.put(app.update.UpdateViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.updateCheckerFactory);
                builder.put(app.ui.settings.AppIconSetter.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.layoutPreferencesFactory);
                builder.put("kb.ab", hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.torrentStreamFactory);
                builder.put(app.ui.settings.PlaybackLogSink.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.streamResolverFactory);
                builder.put(app.actions.PluginsViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.pluginSettingsFactory);
                builder.put(ambient.AmbientSettingsViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.scheduledTaskFactory);
                builder.put("ib.e1", hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.profileEditorFactory);
                builder.put(app.ui.settings.PlaybackViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.accountSyncFactory);
                builder.put(app.ui.settings.StreamHolder.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.privaViaSettingsFactory);
                builder.put(app.ui.settings.LoadController.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.privaViaAccountFactory);
                builder.put(app.player.PlayerHost.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.playerSessionFactory);
                builder.put(app.library.ui.LibraryViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.watchStateFactory);
                builder.put(app.addons.ui.CatalogOrderViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.addonSourceFactory);
                builder.put(app.ui.settings.DataSource2.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.playbackTrackFactory);
                builder.put("lb.d1", hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.downloadManagerFactory);
                builder.put("kb.bf", hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.iptvFactory);
                builder.put("kb.bg", hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.epgFactory);
                builder.put("mb.v", hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.channelFactory);
                builder.put(person.PersonViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.notificationFactory);
                builder.put(app.collections.CollectionEditorViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.recommendationsFactory);
                builder.put(app.collections.CatalogViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.collectionFolderFactory);
                builder.put(app.collections.CollectionFormData.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.collectionsManagementFactory);
                builder.put("kb.hi", hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.subtitleFactory);
                builder.put("pb.x", hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.backupFactory);
                builder.put(ui2.SysalinTrViewModel.class.getName(), hiltViewModelComponents$ActivityRetainedFactoryEntryPoint.sysalinTrFactory);
                CompactMap factories = builder.build(true);
                // cls is checked only after the map is built. A null class throws
                // IllegalArgumentException.
                if (cls == null) {
                    throw new IllegalArgumentException("Key must be a class");
                }
                // A class without an entry gives a null provider, which the checks below handle.
                fc.c_2 provider = (fc.c_2) factories.get(cls.getName());
                // The callback is read from the extras under
                // DelegatingViewModelFactory.sharedHint. Null means no callback was supplied.
                Function1 creationCallback = (Function1) extras.get(DelegatingViewModelFactory.sharedHint);
                ((AuthResponse) ComponentEntryPoints.fromComponent(AuthResponse.class, autoValue_ActivityRetainedComponent)).getClass();
                // Unlike the provider lookup, this lookup uses CompactMap.EMPTY keyed by the Class
                // itself rather than its name.
                Object assistedFactory = CompactMap.EMPTY.get(cls);
                y0 viewModel;
                // Without an assisted factory, a supplied callback is an error, and so is a
                // missing provider. The check order means a stray callback is reported even when
                // no provider exists.
                if (assistedFactory == null) {
                    if (creationCallback != null) {
                        throw new IllegalStateException(b_2.h(cls, new StringBuilder("Found creation callback but class "), " does not have an assisted factory specified in @HiltViewModel."));
                    }
                    if (provider == null) {
                        throw new IllegalStateException(b_2.h(cls, new StringBuilder("Expected the @HiltViewModel-annotated class "), " to be available in the multi-binding of @HiltViewModelMap but none was found."));
                    }
                    // The provider's product is cast to y0, so each provider in the map must yield
                    // one.
                    viewModel = (y0) provider.get();
                } else {
                    // With an assisted factory, a provider for the same class is an
                    // AssertionError, and a missing callback is an IllegalStateException.
                    if (provider != null) {
                        throw new AssertionError(b_2.h(cls, new StringBuilder("Found the @HiltViewModel-annotated class "), " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."));
                    }
                    if (creationCallback == null) {
                        throw new IllegalStateException(b_2.h(cls, new StringBuilder("Found @HiltViewModel-annotated class "), " using @AssistedInject but no creation callback was provided in CreationExtras."));
                    }
                    // The callback receives the assisted factory and must return the y0 instance
                    // itself.
                    viewModel = (y0) creationCallback.invoke(assistedFactory);
                }
                // The method reference is added as a Closeable, so whatever closes it calls
                // closeAll, which throws unless it runs on the main thread.
                viewModel.addCloseable((Closeable) mainThreadCloseables::closeAll);
                return viewModel;
            }
            default: {
                InstallCollectionAction installCollectionActionModuleFactoryBuilder = new InstallCollectionAction();
                // hasExtras records whether extras was non-null. The extras reference is stored
                // either way.
                installCollectionActionModuleFactoryBuilder.hasExtras = extras == null ? false : true;
                installCollectionActionModuleFactoryBuilder.extras = extras;
                // The registry comes from the activity's RegistryEntryPoint through its self
                // field.
                ComponentRegistry componentRegistry = ((ComponentRegistry) (RegistryEntryPoint) ComponentEntryPoints.fromActivity((HiltComponentActivity) argument, RegistryEntryPoint.class)).self;
                ServiceContainer serviceContainer = new ServiceContainer(componentRegistry);
                // A new ServiceContainer is made on each call, wrapping the same registry.
                return new ComponentHolder(serviceContainer, installCollectionActionModuleFactoryBuilder);
            }
        }
    }
}
