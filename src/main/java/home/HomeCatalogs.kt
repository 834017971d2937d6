package home

import app.home.HomeMenuSource
import app.home.HomeViewModel
import app.home.SourceOption
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.PluginCatalogManifestInfo
import com.sysalin.tv.domain.model.PluginPlaybackSource
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonResource
import com.sysalin.tv.domain.model.CatalogExtra
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.domain.model.catalogRowStableKey
import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update

/** A home catalog's key: the same key its row has (CatalogRow.legacyKey). */
fun HomeViewModel.catalogKey(addonId: String, apiType: String, catalogId: String): String =
    catalogRowLegacyKey(addonId, apiType, catalogId)

/**
 * Identifies the installed addon set with their catalogs, each catalog's extras and each addon's resources
 * (the first commit's MapperLambda 20 and 21); an equal signature means nothing changed.
 */
@Suppress("UNCHECKED_CAST")
fun HomeViewModel.buildAddonsSignature(addons: List<Addon>): String =
    addons.joinToString("|") { addon ->
        addon.id + "@" + addon.baseUrl + ":" + addon.catalogs.joinToString(",") {
            catalogKey(addon.id, it.apiType, it.id) + "[" + it.extra.joinToString(";", transform = app.coroutines.MapperLambda(20) as (CatalogExtra) -> CharSequence) + "]"
        } + ":" + addon.resources.joinToString(",", transform = app.coroutines.MapperLambda(21) as (AddonResource) -> CharSequence)
    }

/** Keeps a catalog load among the active ones until it completes. */
fun HomeViewModel.registerCatalogJob(job: Job) {
    synchronized(activeCatalogJobs) { activeCatalogJobs.add(job) }
    job.invokeOnCompletion { synchronized(activeCatalogJobs) { activeCatalogJobs.remove(job) } }
}

fun HomeViewModel.hasDisplayedCatalogs(): Boolean = synchronized(stateLock) { rowCache.isNotEmpty() }

/**
 * The installed addons, and their catalogs as home's catalog menu lists them: "addon:" and the row key, in no group (the
 * server catalogs); then, while plugins are on, each installed plugin's catalogs in its repository's group, and the stream
 * menu's sources: "all" and each plugin that streams (PluginPlaybackSource's key), in its repository.
 */
fun HomeViewModel.updateInstalledAddons(addons: List<Addon>) {
    installedAddons = addons
    val scrapers = if (pluginManager.pluginsEnabled.value) pluginManager.installedScrapers.value else emptyList()
    val streams = streamSources().keys
    fun groups(has: (PluginRepository) -> Boolean) = pluginManager.repositories.value.filter(has).map { SourceOption(it.id, it.name, it.description) }
    uiStateFlow().update { state ->
        state.copy(
            catalogEntries = addons.flatMap { addon -> addon.catalogs.filterNot { isSearchOnlyCatalog(it) }.map { HomeMenuSource("addon:" + catalogKey(addon.id, it.apiType, it.id), it.name) } } +
                scrapers.flatMap { scraper -> scraper.catalogs.map { HomeMenuSource(pluginCatalogKey(scraper, it), it.name, repositoryId = scraper.repositoryId) } },
            catalogGroups = groups { repo -> scrapers.any { it.repositoryId == repo.id && it.catalogs.isNotEmpty() } },
            repositories = groups { repo -> streams.any { it.repositoryId == repo.id } },
            streamEntries = listOf(HomeMenuSource("all", nameResId = R.string.stream_filter_all)) +
                scrapers.mapNotNull { scraper ->
                    streams.firstOrNull { it.repositoryId == scraper.repositoryId && it.scraperId == scraper.id }?.let { HomeMenuSource(PluginPlaybackSource(it).encode(), scraper.name, repositoryId = scraper.repositoryId) }
                },
        )
    }
}

/** A plugin's catalog in home's catalog menu: the key of its home row (loadPluginCatalog). */
fun HomeViewModel.pluginCatalogKey(scraper: ScraperInfo, catalog: PluginCatalogManifestInfo): String =
    catalogRowStableKey("plugin:${scraper.id}", "", catalog.type, catalog.id)

/** A catalog that answers only to a search query: its search extra is required. */
fun HomeViewModel.isSearchOnlyCatalog(catalog: CatalogDescriptor): Boolean =
    catalog.extra.any { it.name.equals("search", ignoreCase = true) && it.isRequired }

/** A home row can fill no extra, so only catalogs without required extras appear on home. */
fun HomeViewModel.isHomeEligible(catalog: CatalogDescriptor): Boolean = catalog.extra.none { it.isRequired }

/** A catalog the user turned off in the layout settings, under its row key with or without the addon's URL. */
fun HomeViewModel.isCatalogDisabled(addonBaseUrl: String, addonId: String, apiType: String, catalogId: String, catalogName: String): Boolean =
    catalogRowStableKey(addonId, addonBaseUrl, apiType, catalogId) in disabledCatalogKeys ||
        catalogKey(addonId, apiType, catalogId) in disabledCatalogKeys

/** Collections fill home's rows of their own when the layout shows them. */
fun HomeViewModel.hasHomeCollections(): Boolean = collections.isNotEmpty() && uiStateFlow().value.collectionsEnabled

/** Home shows only catalogs the user picked when every addon catalog is turned off in the layout settings. */
fun HomeViewModel.requiresCatalogSelection(): Boolean =
    installedAddons.isNotEmpty() && installedAddons.all { addon ->
        addon.catalogs.all { isCatalogDisabled(addon.baseUrl, addon.id, it.apiType, it.id, it.name) }
    }

/** Forgets the rows of catalogs left for later and the per-item fetches of the last reload. */
fun HomeViewModel.resetCatalogLoadState() {
    synchronized(stateLock) { lazyCatalogs.clear() }
    itemDetailJobs.values.forEach { it.cancel() }
    itemDetailJobs.clear()
    trackedItemKeys = emptySet()
    pendingCatalogLoads = 0
}

/** Clears the rows on screen, as nothing is displayed any more. */
fun HomeViewModel.resetVisibleRows() {
    uiStateFlow().update { it.copy(visibleRows = emptyList(), visibleGridItems = emptyList()) }
}

/** The loaded rows in home order, with each row's title. */
fun HomeViewModel.snapshotCatalogRows(): Pair<List<CatalogRow>, Map<String, String>> = snapshotRows()
