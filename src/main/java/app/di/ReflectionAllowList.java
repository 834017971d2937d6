/*
 * Builds, on demand, a map from class-name strings to Boolean.TRUE, with most keys naming
 * view-model classes. ServiceContainer.activityComponent creates one of these per call and passes
 * in its parent registry and itself, and both are kept as fields. buildAllowList reads neither
 * field, so the map's content depends on the code alone.
 */
package app.di;

import app.collect.CompactMap;
import app.collect.MapBuilder;
import app.collect.SizeChecks;
import app.provide.ClassKeyMap;

/**
 * Implements AccountStats and three further interfaces, and declares only a constructor and
 * buildAllowList.
 */
public final class ReflectionAllowList implements AccountStats, bc.a_2, bc.g_2, ec.a_2 {

    /**
     * Registry handed down from ServiceContainer's parent field.
     */
    public final ComponentRegistry config;
    /**
     * The ServiceContainer that created this object.
     */
    public final ServiceContainer container;

    public ReflectionAllowList(ComponentRegistry config, ServiceContainer container) {
        this.config = config;
        this.container = container;
    }

    /**
     * Each call creates a fresh builder and map, so callers get separate ClassKeyMap instances
     * that always hold the same key set.
     */
    public final ClassKeyMap buildAllowList() {
        // Validates the expected size that is also passed below as the builder's capacity.
        SizeChecks.checkNonnegative(49, "expectedSize");
        // Exactly 49 keys are added below, matching the 49 given as expectedSize and as capacity.
        // Keep all three in step when adding or removing a key.
        MapBuilder allowList = new MapBuilder(49);
        // Keys from getName() are the binary name of the referenced class and change if that class
        // is moved or renamed. The literal keys are fixed text and change only when they are
        // edited here.
        allowList.put(app.party.PartyViewModel.class.getName(), Boolean.TRUE);
        allowList.put("wa.e0", Boolean.TRUE);
        allowList.put(app.home3.CatalogDetailViewModel.class.getName(), Boolean.TRUE);
        allowList.put(app.ui.settings.DefaultSettingsState.class.getName(), Boolean.TRUE);
        allowList.put("xa.i", Boolean.TRUE);
        allowList.put(app.ui.settings.AnimeSkipViewModel.class.getName(), Boolean.TRUE);
        allowList.put("ya.i", Boolean.TRUE);
        allowList.put(app.stream.ui.StreamScreenViewModel.class.getName(), Boolean.TRUE);
        allowList.put(app.library.ui.CatalogViewModel.class.getName(), Boolean.TRUE);
        allowList.put(app.addons.ui.AddonRepositoryHolder.class.getName(), Boolean.TRUE);
        allowList.put(app.ui.settings.BellebexSettingsViewModel.class.getName(), Boolean.TRUE);
        allowList.put("kb.a3", Boolean.TRUE);
        allowList.put("ua.m", Boolean.TRUE);
        allowList.put(app.ui5.ContinueWatchingViewModel.class.getName(), Boolean.TRUE);
        allowList.put(app.ui.MetaDetailsViewModel.class.getName(), Boolean.TRUE);
        allowList.put(app.home.HomeViewModel.class.getName(), Boolean.TRUE);
        allowList.put(app.search.SearchViewModel.class.getName(), Boolean.TRUE);
        allowList.put(app.profile.ui.CacheController.class.getName(), Boolean.TRUE);
        allowList.put("cb.u1", Boolean.TRUE);
        allowList.put(app.ui.settings.TraktViewModel.class.getName(), Boolean.TRUE);
        allowList.put(app.catalog.RailViewModel.class.getName(), Boolean.TRUE);
        allowList.put(app.ui.settings.LayoutSettingsViewModel.class.getName(), Boolean.TRUE);
        allowList.put("ab.be", Boolean.TRUE);
        allowList.put(app.home3.ExperienceModeViewModel.class.getName(), Boolean.TRUE);
        allowList.put(app.update.UpdateViewModel.class.getName(), Boolean.TRUE);
        allowList.put(app.ui.settings.AppIconSetter.class.getName(), Boolean.TRUE);
        allowList.put("kb.ab", Boolean.TRUE);
        allowList.put(app.ui.settings.PlaybackLogSink.class.getName(), Boolean.TRUE);
        allowList.put(app.actions.PluginsViewModel.class.getName(), Boolean.TRUE);
        allowList.put(ambient.AmbientSettingsViewModel.class.getName(), Boolean.TRUE);
        allowList.put("ib.e1", Boolean.TRUE);
        allowList.put(app.ui.settings.PlaybackViewModel.class.getName(), Boolean.TRUE);
        allowList.put(app.ui.settings.StreamHolder.class.getName(), Boolean.TRUE);
        allowList.put(app.ui.settings.LoadController.class.getName(), Boolean.TRUE);
        allowList.put(app.player.PlayerHost.class.getName(), Boolean.TRUE);
        allowList.put(app.library.ui.LibraryViewModel.class.getName(), Boolean.TRUE);
        allowList.put(app.addons.ui.CatalogOrderViewModel.class.getName(), Boolean.TRUE);
        allowList.put(app.ui.settings.DataSource2.class.getName(), Boolean.TRUE);
        allowList.put("lb.d1", Boolean.TRUE);
        allowList.put("kb.bf", Boolean.TRUE);
        allowList.put("kb.bg", Boolean.TRUE);
        allowList.put("mb.v", Boolean.TRUE);
        // Classes outside the app package enter the map the same way, by their fully qualified
        // names.
        allowList.put(person.PersonViewModel.class.getName(), Boolean.TRUE);
        allowList.put(app.collections.CollectionEditorViewModel.class.getName(), Boolean.TRUE);
        allowList.put(app.collections.CatalogViewModel.class.getName(), Boolean.TRUE);
        allowList.put(app.collections.CollectionFormData.class.getName(), Boolean.TRUE);
        allowList.put("kb.hi", Boolean.TRUE);
        allowList.put("pb.x", Boolean.TRUE);
        allowList.put(app.account.ui.AccountViewModel.class.getName(), Boolean.TRUE);
        allowList.put(app.account.ui.ServerSettingsViewModel.class.getName(), Boolean.TRUE);
        allowList.put(ui2.SysalinTrViewModel.class.getName(), Boolean.TRUE);

        // The finished CompactMap is wrapped in a ClassKeyMap and returned, and this object keeps
        // no reference to it.
        CompactMap allowedSet = allowList.build(true);
        return new ClassKeyMap(allowedSet);
    }
}
