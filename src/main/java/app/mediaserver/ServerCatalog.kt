package app.mediaserver

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import mediabrowser.AuthorizedApiBase
import mediabrowser.Item2
import mediabrowser.ItemsResult

/** A server's libraries as catalog rows, one row a library, its titles as previews. */
class ServerCatalog(internal val repository: LibraryRepository) {

    /** The details of each server item whose detail page opened; WatchStateSync imports their watch state (MultiTaskLambda kind 9). */
    val events: SharedFlow<ServerItemDetails> get() = repository.detailsRead

    /** Each enabled connection as an addon whose catalogs are its selected libraries, for home and search. */
    val addons: Flow<List<Addon>> = repository.state.map { connections ->
        connections.filter { it.enabled }.map { connection ->
            Addon(
                id = sourceIdFor(connection.id),
                name = connection.name,
                baseUrl = connection.address,
                catalogs = connection.enabledLibraries().map { CatalogDescriptor(it.id, it.name, it.kind.metaType) },
            )
        }
    }

    /** A page of a library's titles from [skip]; a connection or library that is gone gives NOT_FOUND. */
    suspend fun fetchRow(connectionId: String, libraryId: String, limit: Int = PAGE_SIZE, skip: Int = 0): CatalogRow {
        val connection = repository.findConnection(connectionId) ?: throw ServerException(ServerFailure.NOT_FOUND, null)
        val library = connection.libraries.firstOrNull { it.id == libraryId } ?: throw ServerException(ServerFailure.NOT_FOUND, null)
        return repository.withConnection(connectionId) { api, session ->
            rowOf(connection, library, session.baseUrl, AuthorizedApiBase.execute(api as AuthorizedApiBase, session, library, skip, limit), skip, limit)
        }
    }

    /** A page of [library]'s titles, from [skip], as its row. */
    internal fun rowOf(connection: ServerConnection, library: ServerLibrary, baseUrl: String, page: ItemsResult, skip: Int, limit: Int): CatalogRow {
        val type = if (library.kind == LibraryKind.SERIES) ContentType.SERIES else ContentType.MOVIE
        return CatalogRow(
            addonId = sourceIdFor(connection.id),
            addonName = connection.name,
            addonBaseUrl = baseUrl,
            catalogId = library.id,
            catalogName = library.name,
            type = type,
            items = page.items.map { previewOf(connection.id, baseUrl, it, type) },
            currentSkip = skip,
            hasMore = (page.totalRecordCount ?: 0) > skip + page.items.size,
            skipStep = limit,
            supportsSkip = true,
        )
    }

    /** Reads the item's state from its server again, e.g. after a write to it failed. */
    suspend fun refresh(item: ServerItemRef): ServerItemDetails? = repository.getServerDetails(item.toServerKey())

    private fun previewOf(connectionId: String, baseUrl: String, item: Item2, fallback: ContentType) = MetaPreview(
        id = ServerItemRef(connectionId, item.id).toServerKey(),
        type = when (item.type) {
            "Movie" -> ContentType.MOVIE
            "Series" -> ContentType.SERIES
            else -> fallback
        },
        name = item.name ?: item.id,
        poster = "$baseUrl/Items/${item.id}/Images/Primary",
        description = item.overview,
        releaseInfo = item.productionYear?.toString(),
        imdbId = item.providerIds["Imdb"],
    )

    companion object {
        private const val PAGE_SIZE = 100

        /** The server items by id that MetaFetchFlow looks at (it reads them into a local that nothing uses). */
        val items: Map<String, ServerItemRef> = emptyMap()

        /** The addon id under which a connection's rows and progress appear. */
        fun sourceIdFor(connectionId: String): String = "server.$connectionId"
    }
}
