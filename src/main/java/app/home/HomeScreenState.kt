package app.home

import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview

/** Where focus was in the classic and modern layouts: the row, the item in it and its key. */
data class HomeFocusState(val rowIndex: Int = 0, val itemIndex: Int = 0, val itemKey: String? = null, val hasSavedFocus: Boolean = false)

/** Where focus and scroll were in the grid layout. */
data class GridFocusState(
    val verticalScrollIndex: Int = 0,
    val verticalScrollOffset: Int = 0,
    val focusedItemKey: String? = null,
    val hasSavedFocus: Boolean = false,
)

/** The hero's items and the one focused. */
data class HeroContent(val items: List<MetaPreview> = emptyList(), val focusedIndex: Int = 0)

data class HeroState(val content: HeroContent = HeroContent())

/** A collection whose rows have loaded. */
data class LoadedCollection(val collection: Collection, val rows: List<CatalogRow> = emptyList())

/** The poster whose options dialog is open, and the addon it came from. */
data class PosterOptionsTarget(val preview: MetaPreview, val addonBaseUrl: String?)

/** A choice in a source menu (a catalog group or a repository); a click on its chip (CallbackInvoker kind 7) hands its id on. */
data class SourceOption(val id: String, val name: String, val description: String? = null) : ItemClick {
    override val item: Any? get() = id

    /** Its name and description as ContentLambda kind 1 reads them. */
    val title: String get() = name
    val subtitle: String? get() = description
}

/** The source menus' choice under the name that ContentLambda kind 1 gives it. */
typealias OptionItem = SourceOption

/** The text a source menu shows for [source]: its name. */
fun sourceLabel(source: SourceOption): String = source.name

/** Where home goes back to when it is shown again: the focused item and the list's scroll. */
data class HomeRestoreState(val focusedItemKey: String? = null, val scrollIndex: Int = 0)

/** Continue watching's inputs as HomeStateCombiner joins them: the progress snapshot's entries with the loading, watched and sort values. */
data class HomeScreenState(
    val items: List<ContinueWatchingItem>,
    val nextUpSeeds: List<ContinueWatchingItem>,
    val loadingProgress: Int,
    val remoteWatchedKeys: Set<String>,
    val hasLoadedRemoteProgress: Boolean,
    val libraryLoaded: Boolean,
    val cwSortMode: ContinueWatchingSortMode,
    val progressGeneration: Int,
    val hasCompletedInitialLoad: Boolean,
    // Whether next-up rows may replace continue-watching rows already shown (ContinueWatchingSync).
    val allowReplace: Boolean = false,
)
