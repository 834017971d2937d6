/*
 * Runs one of four suspend jobs chosen by variant, and each job casts owner and input to the types
 * it needs. The jobs run a store operation for a collection id, import collection text from a
 * file, restore a saved list scroll position, or wait for metadata about a preview item. The store
 * and file jobs share the state of CollectionFormData and update it only through compare-and-set
 * loops, so fields changed by other writers are kept.
 */
package app.collections

import android.content.Context
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.CollectionsStore
import com.sysalin.tv.domain.model.MetaPreview
import concurrency.ContextSwitch
import flows.FirstMatchPredicate
import h0.z_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import metadata.MetaFlows
import storage.StoreOperationLambda

class CollectionImportLambda(
    private val variant: Int,
    private val owner: Any,
    private val input: Any,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                val formData = owner as CollectionFormData
                val store = formData.collectionsStore
                val collectionId = input as String
                // The store operation runs on the store's own IO context, and listeners are
                // notified only after it returns.
                ContextSwitch.runWith(
                    CollectionsStore.ioContext(store),
                    StoreOperationLambda(8, store, collectionId, null),
                )
                formData.changeNotifier.notifyChanged()
            }
            1 -> {
                val context = input as Context
                val formData = owner as CollectionFormData
                val state = formData.state
                // Clears any earlier error and turns loading on before the read starts; the loop
                // retries until no other writer has changed the state in between.
                while (true) {
                    val value = state.value
                    if (state.compareAndSet(value, value.copy(importError = null, isLoading = true))) break
                }
                try {
                    // The file reader runs on the IO dispatcher, and a null result is reported
                    // below as a file-not-found error.
                    val text: String? = withContext(Dispatchers.IO) {
                        CollectionsFileReader(formData, context, 1).invoke(this) as String?
                    }
                    if (text == null) {
                        while (true) {
                            val value = state.value
                            val updated = value.copy(
                                importError = context.getString(R.string.collections_import_file_not_found_downloads),
                                isLoading = false,
                            )
                            if (state.compareAndSet(value, updated)) break
                        }
                        return
                    }
                    while (true) {
                        val value = state.value
                        if (state.compareAndSet(value, value.copy(importText = text, isLoading = false))) break
                    }
                    // Parsing runs after the raw text is stored, so the text stays in state even
                    // if parsing throws and the catch block records an error.
                    formData.parseImport(text)
                } catch (e: Exception) {
                    // Cancellation is rethrown so the coroutine stops instead of reporting an
                    // import error.
                    if (e is CancellationException) throw e
                    // Any other exception from the read or the parse ends up here. isLoading is cleared,
                    // and the generic text is used when the exception has no message.
                    while (true) {
                        val value = state.value
                        val message = e.message ?: context.getString(R.string.error_unknown)
                        val updated = value.copy(
                            importError = context.getString(R.string.collections_import_failed_read_file, message),
                            isLoading = false,
                        )
                        if (state.compareAndSet(value, updated)) break
                    }
                }
            }
            2 -> {
                val listState = input as z_2
                val position = owner as SavedScrollPosition
                val index = position.index
                val offset = position.offset
                // Returns early when the two values read from the list state already equal the
                // saved index and offset.
                if (listState.d.b.h() == index && listState.d.c.h() == offset) {
                    return
                }
                // A saved position of index 0 and offset 0 makes no scroll call: index 3 with
                // offset 0 scrolls, while index 0 with offset 0 does not.
                if (index > 0 || offset > 0) {
                    listState.i(index, offset)
                }
            }
            else -> {
                val item = input as MetaPreview
                val flow = MetaFlows.observeMeta((owner as MetaPreviewLoader).metaSource, item.apiType, item.id)
                // Suspends until the metadata flow emits a value that the predicate accepts; that
                // value is discarded, so the job only waits.
                flow.first(FirstMatchPredicate(2, 8, null) as suspend (Any?) -> Boolean)
            }
        }
    }
}
