/*
 * Renders one entry of the home row list. invoke reads the section and key stored at the given
 * index in items, then picks a card by section type: hero content, catalog title, poster card,
 * see-all card, header title or folder card. The callbacks given to the cards are built from the
 * constructor's lambdas and kept across calls until one of their checked inputs changes. Poster
 * and see-all cards share one Ref flag, so only the first eligible one takes defaultState as its
 * focus requester. The other cards, and all folders, use the requester found in stateMap under
 * their key.
 */
package app.home

import app.actions.TaggedAction
import app.mapping.toHeroModel
import app.ui5.HomeRouteContent
import app.ui5.MediaCardSelector
import app.ui5.PosterCardStyle
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.MetaPreview
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * autoFocused is shared by reference. Once any invocation sets it, every later invocation holding
 * the same Ref skips defaultState.
 */
class RowItemContent(
    val items: List<Pair<CollectionSection, String>>,
    val selectable: Boolean,
    val compact: Boolean,
    val selectedState: c2.a0_2?,
    val settings: HomeUiState,
    val listState: h1.r1_2,
    val onItemClick: (CollectionSection, String, Any?) -> Unit,
    val spacing: Float,
    val isLocked: Boolean,
    val isReadOnly: Boolean,
    val autoFocused: Ref.BooleanRef,
    val defaultState: c2.a0_2,
    val stateMap: Map<String, c2.a0_2>,
    val filter: Function1<Any?, Boolean>,
    val cardStyle: PosterCardStyle,
    val onEmptyAction: (CollectionSection, Any?, Int) -> Unit,
    val scrollState: h1.k1_2<String?>,
    val pagerState: h1.k1_2<String?>,
    val onItemSelect: (MetaPreview) -> Unit,
    val onItemLongPress: (Boolean) -> Unit,
    val onPosterClick: (ContentRow, Int) -> Unit,
    val onFolderClick: (CollectionFolderRow, Int) -> Unit
) : Function4<h0.l, Int, h1.o_2, Int, Unit> {
    override fun invoke(
        scope: h0.l,
        index: Int,
        composer: h1.o_2,
        changed: Int
    ) {
        // The cast requires composer to be an h1.l0_2, and any other implementation throws
        // ClassCastException.
        val composerImpl = composer as h1.l0_2
        // Change flags for the scope and index arguments.
        var dirty: Int = changed
        // A flag is computed only when that argument's bits in changed are clear. Bits 6 for scope
        // yield 4 or 2, and bits 48 for index yield 32 or 16.
        if ((changed and 6) == 0) {
            dirty = (if (composerImpl.f(scope)) 4 else 2) or changed
        }
        if ((changed and 48) == 0) {
            dirty = dirty or if (composerImpl.d(index)) 32 else 16
        }
        // The second argument is false only when bits 2, 16 and 128 are set and bit 1 is clear.
        // For example, changed = 128 with both checks false gives 130, then 146, and 146 and 147
        // equals 146.
        if (composerImpl.U(dirty and 1, (dirty and 147) != 146)) {
            // items.get throws IndexOutOfBoundsException for an index outside the list.
            val entry: Pair<CollectionSection, String> = items.get(index)
            composerImpl.d0(1804868155)
            val section: CollectionSection = entry.component1()
            val key: String = entry.component2()
            if (section is HeroRow) {
                composerImpl.d0(1804761235)
                val heroModel = toHeroModel(section.content)
                // The hero receives selectedState only when the row is selectable or compact.
                // Otherwise it gets no focus requester.
                val focusRequester: c2.a0_2? = if (selectable || compact) selectedState else null
                val showRatings: Boolean = settings.preferences.showRatings
                val heroOption: Boolean = settings.preferHeroBackdrop
                val heroEntries = settings.heroItems
                val state: h1.r1_2 = listState
                val currentIndex: Int = state.h()
                val clickChanged: Boolean = composerImpl.f(onItemClick)
                var clickHandler = composerImpl.R()
                // The click handler is rebuilt when the onItemClick check is true or the stored
                // value is identical to h1.n_2.a. Otherwise the stored instance is passed again.
                if (clickChanged || clickHandler === h1.n_2.a) {
                    clickHandler = PlaybackError(0, onItemClick)
                    composerImpl.o0(clickHandler)
                }
                val modifier = androidx.compose.foundation.layout.b_2.f(x1.n_2.b, 1.0f)
                var focusHandler = composerImpl.R()
                // Only the h1.n_2.a test guards this handler, so it is created once with the first
                // call's scrollState and pagerState and reused afterwards.
                if (focusHandler === h1.n_2.a) {
                    focusHandler = LoadingState(scrollState, pagerState, 0)
                    composerImpl.o0(focusHandler)
                }
                // Both section and listState feed the check because the callback captures both of
                // them.
                val indexChanged: Boolean = composerImpl.f(section) or composerImpl.f(state)
                var indexHandler = composerImpl.R()
                if (indexChanged || indexHandler === h1.n_2.a) {
                    indexHandler = ItemRemovalCallback(section, state, 0)
                    composerImpl.o0(indexHandler)
                }
                HomeRouteContent(
                    heroModel, clickHandler as Function1<Any?, Unit>, focusHandler as Function1<Any?, Unit>,
                    indexHandler as Function1<Any?, Unit>,
                    focusRequester, showRatings, false, spacing, currentIndex, heroOption, heroEntries,
                    modifier, composer, 384, 48, 64
                )
                composerImpl.p(false)
            } else if (section is SectionDivider) {
                composerImpl.d0(1806457586)
                var typeLabel: String = u6.g_2.L(R.string.type_movie, composer)
                val seriesLabel: String = u6.g_2.L(R.string.type_series, composer)
                var title: String = section.catalogName
                val type: String = section.type
                // Locale.ROOT keeps the comparison and the case changes independent of the device
                // language.
                val locale: Locale = Locale.ROOT
                val normalizedType: String = type.lowercase(locale)
                // Matching ignores case, but the fallback capitalises the original text. "Movie"
                // gets the movie label, "anime" becomes "Anime", and an empty type gives an empty
                // label.
                if (normalizedType != "movie") {
                    if (normalizedType == "series") {
                        typeLabel = seriesLabel
                    } else if (type.length > 0) {
                        typeLabel = type.substring(0, 1).uppercase(locale) + type.substring(1)
                    } else {
                        typeLabel = type
                    }
                }
                // Example: catalogName "popular" with type "series" gives "Popular - " followed by
                // the series string when the setting is on. With the setting off or a blank label,
                // only the first letter is raised, giving "Popular".
                if (settings.showCatalogTypeLabel && !typeLabel.isBlank()) {
                    if (title.length > 0) {
                        title = title.substring(0, 1).uppercase(locale) + title.substring(1)
                    }
                    title = title + " - " + typeLabel
                } else if (title.length > 0) {
                    title = title.substring(0, 1).uppercase(locale) + title.substring(1)
                }
                CatalogScreenContent.renderTitleText(title, null, composer, 0)
                composerImpl.p(false)
            } else {
                if (section is ContentRow) {
                    composerImpl.d0(1807497729)
                    // Only the first eligible item claims the shared initial focus requester.
                    var focusRequester: c2.a0_2? = defaultState
                    // The claim also requires a selectable row that is neither locked nor
                    // read-only. Once autoFocused is set, later items fall through to the per-key
                    // lookup.
                    if (selectable && !isLocked && !isReadOnly && !autoFocused.element) {
                        autoFocused.element = true
                    } else {
                        focusRequester = null
                    }
                    val itemId: String = section.itemId
                    val meta: MetaPreview = section.meta
                    // An item that did not claim defaultState uses the requester stored under its
                    // key. When the key is absent, it uses the value from
                    // kotlinx.coroutines.internal.a_2.d.
                    if (focusRequester == null) {
                        val existing = stateMap.get(key)
                        focusRequester = (if (existing == null) kotlinx.coroutines.internal.a_2.d(key, stateMap) else existing) as c2.a0_2
                    }
                    val posterOption: Boolean = settings.posterFlag
                    // filter decides the selected flag from the item's meta.
                    val selected: Boolean = filter.invoke(meta)
                    // Only key and meta are checked, so the focus callback is kept for the same
                    // key and meta even if the states or lambdas it captures are replaced.
                    val focusChanged: Boolean = composerImpl.f(key) or composerImpl.f(meta)
                    var focusAction = composerImpl.R()
                    if (focusChanged || focusAction === h1.n_2.a) {
                        focusAction = RowFocusCallback(
                            scrollState,
                            key,
                            pagerState,
                            onItemSelect,
                            section,
                            onItemLongPress
                        )
                        composerImpl.o0(focusAction)
                    }
                    // The click and poster callbacks are both keyed on meta and itemId. They
                    // differ only in the lambda and the integer tag handed to TaggedAction.
                    val clickChanged: Boolean = composerImpl.f(meta) or composerImpl.f(itemId)
                    var clickAction = composerImpl.R()
                    if (clickChanged || clickAction === h1.n_2.a) {
                        clickAction = TaggedAction(onItemClick, section, 5)
                        composerImpl.o0(clickAction)
                    }
                    val metaChanged: Boolean = composerImpl.f(meta)
                    val posterChanged: Boolean = composerImpl.f(itemId) or metaChanged
                    var posterAction = composerImpl.R()
                    if (posterChanged || posterAction === h1.n_2.a) {
                        posterAction = TaggedAction(onPosterClick, section, 6)
                        composerImpl.o0(posterAction)
                    }
                    MediaCardSelector(
                        meta, clickAction as Function0<Unit>, null, cardStyle, posterOption, false, selected,
                        focusRequester, null, null,
                        null, false, posterAction as Function0<Unit>, focusAction as Function0<Unit>,
                        composer, 0, 0, 7780
                    )
                    composerImpl.p(false)
                } else if (section is CollectionHeader2) {
                    composerImpl.d0(1810115400)
                    var focusRequester: c2.a0_2? = defaultState
                    if (selectable && !isLocked && !isReadOnly && !autoFocused.element) {
                        autoFocused.element = true
                    } else {
                        focusRequester = null
                    }
                    if (focusRequester == null) {
                        val existing = stateMap.get(key)
                        focusRequester = (if (existing == null) kotlinx.coroutines.internal.a_2.d(key, stateMap) else existing) as c2.a0_2
                    }
                    val keyChanged: Boolean = composerImpl.f(key)
                    var focusAction = composerImpl.R()
                    if (keyChanged || focusAction === h1.n_2.a) {
                        // The trailing 1 here, against 0 in the folder branch, is the only
                        // difference between the two DiscoverSelectionDataStore callbacks.
                        focusAction = DiscoverSelectionDataStore(scrollState, key, pagerState, 1)
                        composerImpl.o0(focusAction)
                    }
                    // Rebuilt when onEmptyAction or section changes, because both are captured by
                    // the callback.
                    val actionChanged: Boolean = composerImpl.f(onEmptyAction) or composerImpl.f(section)
                    var seeAllAction = composerImpl.R()
                    if (actionChanged || seeAllAction === h1.n_2.a) {
                        seeAllAction = TaggedAction(onEmptyAction, section, 3)
                        composerImpl.o0(seeAllAction)
                    }
                    CatalogScreenContent.renderSeeAllCard(
                        seeAllAction as Function0<Unit>, cardStyle, focusRequester,
                        focusAction as Function0<Unit>, null, composer, 0
                    )
                    composerImpl.p(false)
                } else if (section is CollectionHeader) {
                    composerImpl.d0(1811556621)
                    CatalogScreenContent.renderTitleText(section.title, null, composer, 0)
                    composerImpl.p(false)
                } else {
                    // Any section not matched above that is also not a CollectionFolderRow ends in
                    // the exception built by kotlinx.coroutines.internal.a_2.l. A new section
                    // subtype therefore needs its own branch.
                    if (section !is CollectionFolderRow) {
                        throw kotlinx.coroutines.internal.a_2.l(composerImpl, -1327251768, false)
                    }
                    composerImpl.d0(1811750557)
                    val folder: CollectionFolder = section.folder
                    val title: String = section.title
                    val showTitle: Boolean = section.showTitle
                    // Folder cards never take defaultState and never touch autoFocused. They
                    // always use the per-key requester.
                    val existing = stateMap.get(key)
                    val focusRequester = (if (existing == null) kotlinx.coroutines.internal.a_2.d(key, stateMap) else existing) as c2.a0_2
                    val keyChanged: Boolean = composerImpl.f(key)
                    var focusAction = composerImpl.R()
                    if (keyChanged || focusAction === h1.n_2.a) {
                        focusAction = DiscoverSelectionDataStore(scrollState, key, pagerState, 0)
                        composerImpl.o0(focusAction)
                    }
                    val collectionId: String = section.collectionId
                    val folderId = section.folder.id
                    // The open callback is rebuilt only when the collection id or the folder id
                    // changes, not when other folder fields do.
                    val openChanged: Boolean = composerImpl.f(collectionId) or composerImpl.f(folderId)
                    var openAction = composerImpl.R()
                    if (openChanged || openAction === h1.n_2.a) {
                        openAction = TaggedAction(onFolderClick, section, 4)
                        composerImpl.o0(openAction)
                    }
                    CatalogScreenContent.renderFolderCard(
                        folder, title, showTitle, cardStyle, openAction as Function0<Unit>,
                        focusRequester, focusAction as Function0<Unit>, null, composer, 0
                    )
                    composerImpl.p(false)
                }
            }
            // Matches the d0 call made right after reading the entry. Each branch also pairs its
            // own d0 with p(false).
            composerImpl.p(false)
        } else {
            // Reached when U returns false. In that case, none of the card code above runs for
            // this index.
            composerImpl.X()
        }
    }
}
