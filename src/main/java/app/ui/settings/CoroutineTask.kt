package app.ui.settings

import app.collections.CollectionEditorState
import app.collections.CollectionEditorViewModel
import app.data.LibraryRepository
import app.coroutines2.TraktListResult
import collectioneditor.ReconcileContinuation
import com.manitux.nuviotv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import androidx.datastore.preferences.core.edit

/**
 * Suspend actions of the collection editor's Trakt builder, chosen by [kind]: 20 adds the Trakt
 * list that the input names by id or URL, 22 loads Trakt's trending and popular lists to choose from.
 */
class CoroutineTask(
    val kind: Int,
    val viewModel: CollectionEditorViewModel,
    val state: CollectionEditorState?,
    val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    constructor(kind: Int, viewModel: CollectionEditorViewModel, continuation: Any?) : this(kind, viewModel, null, continuation)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            20 -> {
                val input = state!!.traktInput.trim()
                val listId = traktListId(input)
                if (listId == null) {
                    viewModel.uiState.update { it.copy(traktError = viewModel.getString(R.string.collections_editor_error_trakt_list_id_or_url)) }
                    return
                }
                val known = userLists(viewModel.libraryRepository).firstOrNull { it.listId == listId }
                ReconcileContinuation(viewModel, 8).invoke(known ?: TraktListResult(listId, listId))
            }
            else -> {
                // The builder opens on Trakt's trending and popular lists; a search in its field finds the user's own.
                val trending = publicLists(viewModel.traktApi, "trending")
                val popular = publicLists(viewModel.traktApi, "popular")
                viewModel.uiState.update { it.copy(traktTrending = trending, traktPopular = popular, traktLoading = false) }
            }
        }
    }

    companion object {
        /** The list id in a Trakt list URL (".../lists/{id}"), or the input itself when it is one word. */
        fun traktListId(input: String): String? =
            Regex("lists/([^/?#\\s]+)").find(input)?.groupValues?.get(1) ?: input.takeIf { it.isNotBlank() && !it.contains('/') && !it.contains(' ') }

        /** Trakt's public lists of [kind] (none when Trakt can't be reached). */
        suspend fun publicLists(api: trakt.TraktApi?, kind: String): List<TraktListResult> = runCatching {
            api!!.getLists(kind).mapNotNull { entry ->
                val list = entry.jsonObject["list"]?.jsonObject ?: return@mapNotNull null
                TraktListResult(list["name"]?.jsonPrimitive?.content ?: return@mapNotNull null, list["ids"]?.jsonObject?.get("trakt")?.jsonPrimitive?.content ?: return@mapNotNull null)
            }
        }.getOrDefault(emptyList())

        /** The signed-in Trakt user's own lists (none while signed out). */
        suspend fun userLists(libraryRepository: LibraryRepository): List<TraktListResult> =
            libraryRepository.listTabs.first().mapNotNull { tab ->
                tab.traktListId?.let { TraktListResult(tab.title, it.toString()) }
            }
    }
}

/**
 * The collections' export (app.ui.LambdaDispatcher4's last kind, a coroutine that the first commit names like the
 * editor's): the profile's collections as JSON into Downloads (SaveCollectionsToDownloads); [state] becomes "saved",
 * or "failed", which the export button's label reads (app.library.ui.FieldUpdateLambda).
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun CoroutineTask(
    formData: app.collections.CollectionFormData,
    context: android.content.Context,
    state: androidx.compose.runtime.MutableState<Any?>,
    continuation: Any?,
    kind: Int,
): suspend CoroutineScope.() -> Unit = {
    val json = com.sysalin.tv.data.local.CollectionsStore.CollectionsJson().toJson(formData.collectionsStore.collections.first())
    val saved = runCatching { app.collections.SaveCollectionsToDownloads(context, json)(this) }.getOrNull()
    state.value = if (saved != null) "saved" else "failed"
}

/**
 * The update's dismissal (ActionDispatchReference kind 24, kind 6 here): its version is kept as the dismissed one,
 * which the automatic checks pass over (CheckUpdateCoroutine), and the prompt closes.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun CoroutineTask(kind: Int, viewModel: app.update.UpdateViewModel, request: app.updates.DownloadRequest, continuation: Any?): suspend CoroutineScope.() -> Unit = {
    viewModel.updatePreferences.dataStore.edit { it[viewModel.updatePreferences.dismissedKey] = request.version }
    viewModel.state.update { it.copy(showUpdateDialog = false) }
}
