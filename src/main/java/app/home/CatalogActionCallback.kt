/*
 * Routes one argument to a HomeViewModel action picked by the integer kind given at construction.
 * Kinds 0 and 4 set the current profile id and pass it to the profile-change handler. Kind 1 opens
 * a pending catalog, kind 2 handles an item click, and kinds 3 and 5 handle a long click. Any
 * other kind toggles a list in the list picker selection.
 */
package app.home

import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.update
import library.LibrarySourceMapper

/** One callback object for several home screen actions, chosen by [kind]. */
class CatalogActionCallback(
    val viewModel: HomeViewModel,
    val kind: Int
) : Function1<Any?, Unit> {

    /**
     * The argument is cast to the type each kind expects, so a mismatched argument throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> {
                // A null id is accepted here and stored as the current profile.
                val id = p1 as String?
                val e: HomeViewModel = this.viewModel
                e.currentProfileId = id
                AlignmentUtils.onCurrentProfileIdChanged(e, id)
            }
            1 -> {
                // This non-null cast throws on a null argument.
                val catalogKey = p1 as String
                val e: HomeViewModel = this.viewModel
                e.openPendingCatalog(catalogKey)
            }
            2 -> {
                val preview = p1 as MetaPreview
                val e: HomeViewModel = this.viewModel
                ApiTypeResolver.onItemClicked(e, preview)
            }
            3 -> {
                val preview = p1 as MetaPreview
                val e: HomeViewModel = this.viewModel
                ApiTypeResolver.onItemLongClicked(e, preview)
            }
            4 -> {
                val id = p1 as String?
                val e: HomeViewModel = this.viewModel
                e.currentProfileId = id
                AlignmentUtils.onCurrentProfileIdChanged(e, id)
            }
            5 -> {
                val preview = p1 as MetaPreview
                val e: HomeViewModel = this.viewModel
                ApiTypeResolver.onItemLongClicked(e, preview)
            }
            else -> {
                val key = p1 as String
                val e: HomeViewModel = this.viewModel
                // The state is only replaced when the mapper returns a new map for this list key.
                e.uiState.update { s: HomeUiState ->
                    val removed = LibrarySourceMapper.toggleListState(key, s.listPickerSelection, s.libraryListTabs, s.isListPickerBusy)
                    if (removed != null) s.copy(listPickerSelection = removed) else s
                }
            }
        }
    }
}
