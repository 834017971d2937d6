package app.home

/** The grid's hero entry's titles under the name that RowItemContent reads. */
val HeroRow.content get() = items

/** A poster entry's title and its id under the names that RowItemContent reads. */
val ContentRow.meta get() = item
val ContentRow.itemId get() = item.id

/** The grid's "see all" entry under the name that RowItemContent gives it. */
typealias CollectionHeader2 = SeeAll

/** A hero's click on one of its titles (kind 0): the title goes to [onClick] with its key and no position. */
class PlaybackError(private val kind: Int, private val onClick: (CollectionSection, String, Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        val meta = item as com.sysalin.tv.domain.model.MetaPreview
        onClick(HeroRow(listOf(meta)), meta.id, null)
    }
}

/** A hero's focus (kind 0): the hero's cell ("hero") is kept as the grid's focused one, no row is. */
class LoadingState(private val scrollState: h1.k1_2<String?>, private val pagerState: h1.k1_2<String?>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(focused: Any?) {
        if (focused != true) return
        scrollState.value = "hero"
        pagerState.value = null
    }
}

/** A poster's focus: the cell's key is kept as the grid's focused one and the title handed on. */
class RowFocusCallback(
    private val scrollState: h1.k1_2<String?>,
    private val key: String,
    private val pagerState: h1.k1_2<String?>,
    private val onItemSelect: (com.sysalin.tv.domain.model.MetaPreview) -> Unit,
    private val section: ContentRow,
    private val onItemLongPress: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        scrollState.value = key
        pagerState.value = null
        onItemSelect(section.item)
    }
}

/** A "see all" (kind 1) or folder (kind 0) cell's focus: the cell's key is kept as the grid's focused one, no row is. */
class DiscoverSelectionDataStore(private val scrollState: h1.k1_2<String?>, private val key: String, private val pagerState: h1.k1_2<String?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        scrollState.value = key
        pagerState.value = null
    }
}

/** Home's settings as the grid's hero reads them: home keeps no ratings setting, so its hero shows none. */
val HomeUiState.preferences get() = this
val HomeUiState.showRatings get() = false
val HomeUiState.layoutSettings get() = this

/** Home's settings as its row list reads them (AccountItem): card labels and type suffixes are the cards' own settings;
 * continue watching leads (the modern home draws it above the rows). */
val HomeUiState.showLabels get() = cardShowTitle
val HomeUiState.showTypeSuffix get() = showCatalogTypeLabel
val HomeUiState.leadingItems get() = continueWatchingItems

/** The grid's upcoming section shows under the same setting as the classic list's (HomeListContent): continue watching's. */
val HomeUiState.upcomingEnabled get() = showContinueWatching
