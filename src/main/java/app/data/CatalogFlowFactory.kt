/*
 * Builds cold flows of catalog page load results. createCatalog wraps its arguments, plus a
 * reference to this factory, in a CatalogFlowBlock and runs that block with the flow's collector
 * each time the flow is collected. createCatalogHome is a shortcut with no extra arguments and the
 * HOME kind. The companion function skips the block and hands a home row request straight to a
 * repository.
 */
package app.data

import android.content.Context
import com.sysalin.tv.data.local.CardDepthStore
import com.sysalin.tv.data.remote.api.AddonApi
import app.catalog.CatalogKind
import app.data.LoadResult
import app.mediaserver.ServerCatalog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The dependencies are public so that a CatalogFlowBlock given this factory can reach them.
 */
class CatalogFlowFactory(
    val context: Context,
    val api: AddonApi,
    val layoutPreferenceDataStore: CardDepthStore,
    val serverCatalog: ServerCatalog,
) {
    /**
     * Nothing loads when this is called; each collection of the returned flow builds a fresh
     * CatalogFlowBlock and starts the work again.
     */
    fun createCatalog(
        addonBaseUrl: String,
        addonId: String,
        addonName: String,
        catalogId: String,
        catalogName: String,
        type: String,
        page: Int,
        pageSize: Int,
        extraArgs: Map<String, String>,
        forceRefresh: Boolean,
        posterScreen: CatalogKind,
    ): Flow<LoadResult<CatalogPage>> = flow {
        // The trailing (this) passes the flow builder's FlowCollector, so whatever the block emits
        // becomes this flow's output.
        CatalogFlowBlock(
            addonBaseUrl = addonBaseUrl,
            factory = this@CatalogFlowFactory,
            addonId = addonId,
            addonName = addonName,
            catalogId = catalogId,
            catalogName = catalogName,
            type = type,
            page = page,
            extraArgs = extraArgs,
            pageSize = pageSize,
            forceRefresh = forceRefresh,
            posterScreen = posterScreen,
        )(this)
    }

    /**
     * The same as createCatalog with extraArgs fixed to an empty map and posterScreen fixed to
     * CatalogKind.HOME.
     */
    fun createCatalogHome(
        addonBaseUrl: String,
        addonId: String,
        addonName: String,
        catalogId: String,
        catalogName: String,
        type: String,
        page: Int,
        pageSize: Int,
        forceRefresh: Boolean,
    ): Flow<LoadResult<CatalogPage>> = createCatalog(
        addonBaseUrl,
        addonId,
        addonName,
        catalogId,
        catalogName,
        type,
        page,
        pageSize,
        emptyMap(),
        forceRefresh,
        CatalogKind.HOME,
    )

    /**
     * Unlike the instance methods, this returns the repository's CatalogRow flow rather than a
     * CatalogPage flow, and it passes an empty extras map and CatalogKind.HOME.
     */
    companion object {
        /** A home row's page from skip through [repository] (ReviewAction, a row's next page). */
        fun createCatalogFlowHome(
            repository: storage.CatalogRepository, baseUrl: String, addonId: String, addonName: String, catalogId: String,
            catalogName: String, type: String, skip: Int, skipStep: Int, supportsSkip: Boolean,
        ): Flow<LoadResult<com.sysalin.tv.domain.model.CatalogRow>> =
            repository.loadCatalog(baseUrl, addonId, addonName, catalogId, catalogName, type, skip, skipStep, emptyMap(), supportsSkip, CatalogKind.HOME)
    }
}
