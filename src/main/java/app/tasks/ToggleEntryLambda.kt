package app.tasks

import app.catalog.CatalogEntry
import app.ui.settings.CatalogEntriesRepository
import kotlin.coroutines.Continuation

/** The catalog entries with the one of [id] turned on or off ([enable]), from the [snapshot] the store was given. */
class ToggleEntryLambda(
    private val id: String,
    private val enable: Boolean,
    @Suppress("UNUSED_PARAMETER") repository: CatalogEntriesRepository,
    private val snapshot: List<CatalogEntry>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (List<CatalogEntry>) -> List<CatalogEntry> {
    override suspend fun invoke(entries: List<CatalogEntry>): List<CatalogEntry> =
        snapshot.map { if (it.id == id) it.copy(enabled = enable) else it }
}
