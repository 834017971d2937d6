package app.collections

import androidx.compose.material3.OutlinedTextField
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.home2.stringResource
import com.manitux.nuviotv.R
import com.sysalin.tv.data.remote.api.TmdbCollectionSearchResult
import com.sysalin.tv.data.remote.api.TmdbCompanySearchResult
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview

/**
 * The TMDB builder's state under the name that its list (CatalogListContent) reads: the builder's mode and the search's
 * results, the companies found (a production's rows) as the collections found (a collection's rows).
 */
typealias CollectionsUiState = CollectionEditorState

val CollectionEditorState.mode: CollectionMode get() = tmdbMode
val CollectionEditorState.productionRows: List<TmdbCompanySearchResult> get() = tmdbResults.filterIsInstance<TmdbCompanySearchResult>()
val CollectionEditorState.rowsList: List<TmdbCollectionSearchResult> get() = tmdbResults.filterIsInstance<TmdbCollectionSearchResult>()

/** A preset row of the builder's list (CatalogListContent's first mode): its name; a click hands on its index. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun CatalogRowItem(rows: List<CatalogRowState>, kind: Int, onRowSelect: (Int) -> Unit) =
    { _: Any?, index: Any?, _: Any?, _: Any? -> Button(onClick = { onRowSelect(index as Int) }) { Text(rows[index as Int].label) } }

/** One collection found (variant 0) or company found (variant 1): a click picks it, by index. */
class CollectionRowItem(
    val rows: List<*>,
    val onRow: (Int) -> Unit,
    val state: CollectionsUiState,
    val variant: Int,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?) {
        val i = index as Int
        val name = rows[i].let { (it as? TmdbCollectionSearchResult)?.name ?: (it as? TmdbCompanySearchResult)?.name }.orEmpty()
        Button(onClick = { onRow(i) }) { Text(name) }
    }
}

/**
 * The id or URL entry of a list or network (variant 0) and the discover builder's entry (variant 1): the typed input, whose
 * change goes to the first text callback, and the error with its retry (variant 0) or the footer's action (variant 1).
 */
class CreditItem internal constructor(
    val state: CollectionsUiState,
    val onInput: (String) -> Unit,
    val onRetry: () -> Unit,
    val onFooterAction: () -> Unit,
    val showHeader: Boolean,
    val variant: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    @Suppress("UNUSED_PARAMETER")
    constructor(state: CollectionsUiState, onCardClick: (String) -> Unit, onMoreClick: (CatalogRow) -> Unit, onItemFocus: (MetaPreview) -> Unit,
                onBottomReached: (Int) -> Unit, onRowFocus: (Int) -> Unit, onRetry: () -> Unit, showHeader: Boolean, variant: Int)
        : this(state, onCardClick, onRetry, {}, showHeader, variant)

    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        OutlinedTextField(state.tmdbInput, onInput)
        state.tmdbError?.let { Text(it) }
        if (variant == 0) { if (state.tmdbError != null) Button(onClick = onRetry) { Text(stringResource(R.string.action_retry)) } }
        else Button(onClick = onFooterAction) { Text(stringResource(R.string.collections_editor_tmdb_search)) }
    }
}

/**
 * The search of a company, person, director (variant 0) or collection (variant 1): the typed name, whose change goes to
 * the first text callback, the search ([onSearch]) and the error with its retry.
 */
class CreditsRowItem(
    val state: CollectionsUiState,
    val onInput: (String) -> Unit,
    val onMoreClick: (CatalogRow) -> Unit,
    val onItemFocus: (MetaPreview) -> Unit,
    val onBottomReached: (Int) -> Unit,
    val onRowFocus: (Int) -> Unit,
    val onRetry: () -> Unit,
    val onSearch: () -> Unit,
    val showHeader: Boolean,
    val variant: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        OutlinedTextField(state.tmdbInput, onInput)
        // Its search icon and label: the first commit's CollectionEditorLambda 16 (a company, person or director) and 18 (a collection).
        Button(onClick = onSearch) { (if (variant == 0) CollectionEditorLambda(16) else CollectionEditorLambda(18))(androidx.compose.runtime.currentComposer, 0) }
        state.tmdbError?.let { Text(it); Button(onClick = onRetry) { Text(stringResource(R.string.action_retry)) } }
    }
}

/** CreditItem's discover form (variant 1) as CatalogListContent calls it; the JVM can't tell it from the constructor's. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun CreditItem(state: CollectionsUiState, onMoreClick: (CatalogRow) -> Unit, onItemFocus: (MetaPreview) -> Unit, onBottomReached: (Int) -> Unit,
               onRowFocus: (Int) -> Unit, onDismiss: (String) -> Unit, onFooterAction: () -> Unit, showHeader: Boolean, variant: Int) =
    CreditItem(state, onDismiss, {}, onFooterAction, showHeader, variant)
