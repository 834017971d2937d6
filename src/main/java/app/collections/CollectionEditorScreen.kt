package app.collections

import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.CollectionSource

/** The collection editor's rows that app.ui.CollectionContentLambda composes. */
object CollectionEditorScreen {
    /** A source's key among its folder's sources. */
    @JvmStatic
    fun sourceKey(source: CollectionSource): String = source.sourceKey()

    /**
     * A folder of the edited collection: the first commit's folder row (app.home.CollectionContentLambda case 2): its
     * title, tile shape and source count, up and down (dimmed at the ends), edit (opens it, takes [focusRequester]) and
     * delete ([onSelect] hands the folder to the screen).
     */
    @JvmStatic
    fun folderRow(
        folder: CollectionFolder, isFirst: Boolean, isLast: Boolean, focusRequester: c2.a0_2, onOpen: () -> Unit, onSelect: () -> Unit,
        onMoveUp: () -> Unit, onMoveDown: () -> Unit, composer: Any?, changed: Int,
    ) = app.home.CollectionContentLambda(folder, onMoveUp, onMoveDown, onOpen, focusRequester, onSelect, isFirst, isLast).invoke(null)
}

/** A choice's click: the option's value becomes the selected one (app.ui.CollectionContentLambda kind 1). */
class IndexSelectAction(private val value: Int, private val selected: h1.r1_2) : () -> Unit {
    override fun invoke() = selected.i(value)
}

/** A source row's content (app.ui.CollectionContentLambda kind 4): the first commit's CollectionSourceRow with the row's values. */
class CollectionSourceContent(
    private val installedCatalog: InstalledCatalog?,
    private val tmdbSource: com.sysalin.tv.domain.model.TmdbCollectionSource?,
    private val traktSource: com.sysalin.tv.domain.model.TraktCollectionSource?,
    private val availableCatalog: CollectionCatalogOption?,
    private val addonSource: com.sysalin.tv.domain.model.AddonCatalogCollectionSource?,
    private val unavailable: Boolean,
    private val editorState: CollectionEditorState,
    private val collectionName: String,
    private val showGenreFilter: Boolean,
    private val genreLabel: String,
    private val editorActions: CollectionEditorViewModel,
    private val index: Int,
    private val focusRequester: c2.a0_2,
    private val folder: CollectionFolder?,
    private val pendingFocusIndex: h1.k1_2<*>,
) : (Any?, Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = CollectionSourceRow(
        installedCatalog, tmdbSource, traktSource, availableCatalog, addonSource, unavailable, editorState, collectionName, showGenreFilter,
        genreLabel, editorActions, index, focusRequester, folder, pendingFocusIndex as androidx.compose.runtime.MutableState<Int?>,
    )
}
