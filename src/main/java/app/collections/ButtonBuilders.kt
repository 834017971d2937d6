package app.collections

import androidx.compose.runtime.currentComposer
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** The collection editor's list headers (ButtonLabelLambda kinds 6 to 8) and its TMDB source builder. */
object ButtonBuilders {
    /** A section's title over the list below it. */
    @JvmStatic
    fun sectionTitle(changed: Int, composer: Any?, title: String) {
        Text(title)
    }

    /**
     * The TMDB source builder (SourceSectionLambda kinds 0 and 1): its modes ([onMode]), movies, series or
     * both ([onMediaType], [onAllMediaTypes]), the sort ([onSort]) and the confirm button ([confirmText],
     * [onConfirm]). The id or name entry, its search ([extraAction]) and the error are the builder's list
     * (CatalogListContent). The flags and trailing ints are carried only.
     */
    @JvmStatic
    fun sourceEditor(
        state: CollectionEditorState, onMode: (Any?) -> Unit, onInput: (Any?) -> Unit, onMediaType: (Any?) -> Unit,
        onAllMediaTypes: (Any?) -> Unit, onSort: (Any?) -> Unit, onConfirm: () -> Unit, extraAction: (() -> Unit)?, confirmText: String,
        flag0: Boolean, flag1: Boolean, flag2: Boolean, flag3: Boolean, composer: Any?, changed: Int, changed1: Int, defaults: Int,
    ) {
        for (mode in CollectionMode.values()) {
            // The mode's pick is the first commit's app.ui.CallbackInvoker case 19; its label app.ui.UiContentRenderer (its last kind).
            Button(onClick = app.ui.CallbackInvoker(onMode, mode, 19) as () -> Unit) { app.ui.UiContentRenderer(mode, 9)(this, currentComposer, 0) }
        }
        // Movies, series or both (CollectionTypeChooser's chips).
        CollectionTypeChooser(state.tmdbMediaType, state.tmdbAllMediaTypes, onMediaType, onAllMediaTypes, 0).invoke(currentComposer, 1)
        // A list or a collection (modes 1 and 4) can keep its own order.
        val keepsOrder = state.tmdbMode == CollectionMode.PUBLIC_LIST || state.tmdbMode == CollectionMode.COLLECTION
        SortOptionsContent(keepsOrder, true, state.tmdbMediaType, false, state.tmdbSortBy) { onSort(it) }
        Button(onClick = onConfirm) { Text(confirmText) }
    }
}
