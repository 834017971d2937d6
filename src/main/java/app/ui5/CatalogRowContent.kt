package app.ui5

import app.ui.settings.restartGroup
import androidx.compose.ui.Modifier
import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Color
import app.ui.settings.DialogHelpers
import x1.Slots
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.focusRequester
import androidx.compose.foundation.layout.size
import androidx.compose.ui.draw.clip
import androidx.compose.runtime.MutableState
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import app.home2.stringResource
import com.manitux.nuviotv.R
import androidx.compose.ui.unit.sp
import com.sysalin.tv.domain.model.MemberTier

/**
 * Shared composables of the catalog rows and screens around them, called with a composer and its
 * changed flags (their restart blocks call them again).
 */
object CatalogRowContent {
    /** A tab's button: its [title]; a click runs [onClick] (app.library.ui.DispatchingLambda kind 6 restarts it). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun TabButton(title: String, selected: Boolean, onClick: Function0<*>, composer: h1.o_2?, changed: Int) =
        x1.Slots.clickable(composer as androidx.compose.runtime.Composer?, null, { onClick() }, true) { Text(title) }

    /** The content of a row's centred 128-wide card (app.ui2.ContentLambda kind 1), decided as the row's "see all". */
    @JvmField
    val content: Function3<Any?, Any?, Any?, Unit> = { _, _, _ -> Text(stringResource(R.string.home_see_all)) }

    /** A profile background to pick: its [label] (its image is drawing, which this build does not do); its restart block is ChangedFlagsDispatcherLarge kind 15. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ProfileBackgroundImage(item: com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem, label: String, modifier: x1.q_2?, composer: h1.o_2?, changed: Int) =
        (composer as app.state.Composer).restartGroup(app.party.ChangedFlagsDispatcherLarge(changed, 15, item, label, modifier)) { Text(label) }

    /** The P2P consent dialog's confirm label (ui2.ConsentContentLambda), run as a slot with the composer and its flags. */
    @JvmField
    val TitleStyle = r1.s_2(0, { _: Any?, _: Any? -> Text(androidx.compose.ui.res.stringResource(android.R.string.ok)); Unit }, true)

    /** Shows [content] while [visible]; the fade's [alpha] is drawing, which this build does not do. */
    @JvmStatic
    fun FadingContent(visible: Boolean, alpha: Float, content: r1.s_2, composer: Any?, changed: Int) {
        if (visible) content.invoke(composer, 0)
    }

    /** A supporter's badge: the name of the member's [tier] at [fontSize]. */
    @JvmStatic
    fun TierBadge(tier: MemberTier, fontSize: Float, composer: Any?, changed: Int) {
        Text(stringResource(if (tier == MemberTier.SUPPORTER) R.string.debug_member_tier_one else R.string.debug_member_tier_two), fontSize = fontSize.sp)
    }

    /** The app's wordmark: [text], else the app's name; the [resId] image and [height] are drawing. */
    @JvmStatic
    fun BrandWordmark(height: Float, modifier: app.ui.modifier.Modifier?, text: String?, resId: Int?, composer: Any?, changed: Int, defaults: Int) {
        Text(text ?: stringResource(R.string.app_name), modifier ?: Modifier)
    }

    /** The key of a row's item among the row's focus requesters: the row, the item's id and its place. */
    @JvmStatic
    fun resolveItemKey(
        rowItems: List<*>, selectedIndex: MutableState<*>, effectiveSelectedIndex: MutableState<*>,
        rowId: String, sourceItems: CatalogRow, index: Int, rowLabelMeta: MetaPreview,
    ): String = rowId + ":" + rowLabelMeta.id + ":" + index

    /** A description heading; its items and "see all" are drawn by the caller's [itemFactory]. */
    @JvmStatic
    fun expandableDescription(
        heading: String, onSeeAll: () -> Any?, modifier: Any?, count: Int, styleA: Any?, styleB: Any?, styleC: Any?,
        onItemClick: () -> Any?, itemFactory: (Any?) -> Any?, composer: Any?, changed: Int, defaults: Int,
    ) {
        Card(onClick = { onItemClick() }) { Text(heading) }
    }

    /**
     * One catalog row (search's rows, the modern home's and the library's server shelves): its name, with [showAddonName]
     * (the catalog addon name setting, the 9th value) its addon under it, and a poster card per title (MetaPreviewCard, at [posterCardStyle]); a click hands the title's
     * id, type and the row's addon to [onItemClick]; a long press hands the title to [onItemFocused] (the modern home's
     * poster options); a title that [onRowFocused] tells watched is marked; a focused card hands the title and its type to
     * [onItemAction] (the library's meta prefetch) and its index to [onMove]; with [expandFocusedPoster] (home's layout
     * setting, the 11th value) a card that keeps focus [expandDelaySeconds] expands to its backdrop and description. A
     * "see all" card runs [onSeeAllClick] with [showSeeAll] (search's: more than a few items, not placeholders) or while the
     * row has more. The other values are the row's looks and positions, which this plain row does not read.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun renderCatalogRow(
        row: CatalogRow, onItemClick: (Any?, Any?, Any?) -> Any?, onSeeAllClick: () -> Any?, showSeeAll: Boolean,
        focusedItemKey: String?, posterCardStyle: PosterCardStyle?, showTitles: Boolean, showRatings: Boolean,
        showAddonName: Boolean, showTypeSuffix: Boolean, expandFocusedPoster: Boolean, expandDelaySeconds: Int, isFirstRow: Boolean,
        isLastRow: Boolean, progressMap: Map<*, *>?, watchedMap: Map<*, *>?, onItemFocused: Any?,
        onItemLongPress: Any?, onRowFocused: Any?, onItemAction: Any?, modifier: Any?, animate: Boolean,
        visibleCount: Int, focusedIndex: Int, restoreKey: String?, onMove: Any?, onBack: Any?, firstItemFocusRequester: Any?,
        seeAllFocusRequester: Any?, rowFocusRequester: Any?, listState: Any?, composer: Any? = null, changed: Int = 0, changed1: Int = 0,
        defaults: Int = 0, defaults1: Int = 0,
    ) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(CatalogRowContent3(row, onItemClick, onSeeAllClick,
        showSeeAll, focusedItemKey, posterCardStyle, showTitles, showRatings, showAddonName, showTypeSuffix, expandFocusedPoster, expandDelaySeconds, isFirstRow,
        isLastRow, progressMap, watchedMap, onItemFocused as? Function1<*, *>, onItemLongPress as? Function1<*, *>, onRowFocused as? Function1<*, *>,
        onItemAction as? Function2<*, *, *>, modifier as? app.ui.modifier.Modifier, animate, visibleCount, focusedIndex, restoreKey,
        onMove as? Function1<*, *>, onBack as? Function0<*>, firstItemFocusRequester as? app.focus.FocusRequester,
        seeAllFocusRequester as? app.focus.FocusRequester, rowFocusRequester as? app.focus.FocusRequester, listState as? g0.e0_2,
        changed, changed1, defaults, defaults1)) {
        Text(row.catalogName)
        if (showAddonName) Text(row.addonName)
        val focusedCard = androidx.compose.runtime.remember(row.catalogId) { androidx.compose.runtime.mutableIntStateOf(-1) }
        val expandedCard = androidx.compose.runtime.remember(row.catalogId) { androidx.compose.runtime.mutableIntStateOf(-1) }
        androidx.compose.runtime.LaunchedEffect(focusedCard.intValue, expandFocusedPoster, expandDelaySeconds) {
            expandedCard.intValue = -1
            if (!expandFocusedPoster || focusedCard.intValue < 0) return@LaunchedEffect
            kotlinx.coroutines.delay(expandDelaySeconds * 1000L)
            expandedCard.intValue = focusedCard.intValue
        }
        val rowState = androidx.compose.runtime.rememberUpdatedState(row); val requested = androidx.compose.runtime.remember { h1.r1_2(-1) }
        val loadMore = androidx.compose.runtime.rememberUpdatedState(onBack as? () -> Unit)
        // The row's list is the [listState] its caller keeps (the modern home's AccountItem, search's rows), so its position is theirs.
        val rowList = (listState as? g0.e0_2) ?: androidx.compose.foundation.lazy.rememberLazyListState()
        // While the last card shown is within four of the row's end, its next page loads once per count of cards ([onBack]: the row's
        // loader): the first commit's EpisodeListStateProvider kind 11 (last shown, count) into ProgressCollector's last kind.
        if (onBack != null && rowList is app.list.LazyListState) androidx.compose.runtime.LaunchedEffect(rowList) {
            androidx.compose.runtime.snapshotFlow(app.ui.EpisodeListStateProvider(rowList, 11) as () -> Any?).collect(app.ui.ProgressCollector(rowState, requested, loadMore, 4))
        }
        LazyRow((modifier as? Modifier) ?: Modifier, rowList) {
            itemsIndexed(row.items) { index, item ->
                MetaPreviewCard(item, { onItemClick(item.id, item.apiType, row.addonBaseUrl) },
                    Modifier.onFocusChanged {
                        if (it.isFocused) focusedCard.intValue = index else if (focusedCard.intValue == index) focusedCard.intValue = -1
                        if (it.isFocused) {
                            (onItemAction as? (MetaPreview, String) -> Any?)?.invoke(item, item.apiType)
                            (onMove as? (Int) -> Any?)?.invoke(index)
                        }
                    }, posterCardStyle, false, false, (onRowFocused as? (Any) -> Any)?.invoke(item) == true, null, null, null, null, false,
                    (onItemFocused as? (MetaPreview) -> Any?)?.let { { it(item) } }, null, null, 0, 0, 0)
                if (index == expandedCard.intValue) {
                    item.backdropUrl?.let { coil3.compose.AsyncImage(model = it, contentDescription = item.name) }
                    item.description?.let { Text(it) }
                }
            }
            if (showSeeAll || row.hasMore) item { androidx.compose.foundation.layout.Column { app.ui2.ContentLambda(onSeeAllClick as kotlin.jvm.functions.Function0<Any?>, 1)(this, androidx.compose.runtime.currentComposer, 0) } }
        }
    }

    /** The continue-watching row: its title and a card per title in progress or next episode. */
    @JvmStatic
    fun ContinueWatchingRow(
        items: List<*>, onItemClick: Function1<*, *>, onItemLongClick: Function1<*, *>?, onItemFocus: Any?, onItemAction: Any?,
        isLoading: Boolean, onSelect: Any?, modifier: Any?, title: String, spacing: Float, index: Int, initialIndex: Any?,
        cardMap: Map<*, *>?, listState: Any?, onScrollEnd: Any?, contentColor: Any?, showHeader: Boolean, isEnabled: Boolean,
        cardStyle: Any?, cardSpacing: Float, startPadding: Any?, endPadding: Any?, composer: Any?, changed: Int, defaults: Int,
    ) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(CatalogRowLambda(items, onItemClick, onItemLongClick,
        onItemFocus as? Function1<*, *>, onItemAction as? Function1<*, *>, isLoading, onSelect as? Function1<*, *>, modifier as? x1.q_2, title,
        spacing, index, initialIndex as? h1.r1_2, cardMap, listState as? g0.e0_2, onScrollEnd as? Function1<*, *>, contentColor as? c2.a0_2,
        showHeader, isEnabled, cardStyle as? com.sysalin.tv.domain.model.ContinueWatchingCardStyle, cardSpacing, startPadding as? u3.f_2,
        endPadding as? u3.f_2, changed, defaults, 0)) {
        if (showHeader) Text(title)
        // A card's long press marks its entry (ContinueWatchingItemContent's AccountStats) and opens its options: its
        // details ([onItemLongClick]) and its removal ([onItemFocus]; the first commit's sections hand FocusCallbackAdapter
        // kind 3 over their removal there), where the row is given them. Each hands the entry on
        // and closes (ClearStateAction); removing where the row keeps a focused index keeps the focus inside the shortened
        // row (IndexClampAction).
        val menuTarget = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<Any?>(null) }
        val focusAfterRemoval = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<Any?>(null) }
        val target = menuTarget.value as app.home.ActionTarget?
        if (target != null) androidx.compose.ui.window.Dialog(onDismissRequest = { menuTarget.value = null }) {
            (onItemLongClick as Function1<Any?, Any?>?)?.let {
                app.ui.settings.SettingsRow(stringResource(R.string.home_open_details), null, onClick = app.home.ClearStateAction(it, target, menuTarget, 1) as () -> Unit)
            }
            (onItemFocus as Function1<Any?, Any?>?)?.let {
                app.ui.settings.SettingsRow(stringResource(R.string.action_delete), null, onClick = (if (initialIndex is app.state.IntState)
                    IndexClampAction(items, it, target, initialIndex, focusAfterRemoval, menuTarget) else app.home.ClearStateAction(it, target, menuTarget, 0)) as () -> Unit)
            }
        }
        androidx.compose.runtime.LaunchedEffect(focusAfterRemoval.value) {
            (focusAfterRemoval.value as Int?)?.let { runCatching { (cardMap?.get(it) as? androidx.compose.ui.focus.FocusRequester)?.requestFocus() } }
        }
        // The focused card's index goes to onScrollEnd and its entry to onSelect (FocusChangeHandler).
        val onFocused = { index: Int -> (onScrollEnd as? (Any?) -> Any?)?.invoke(index); (onSelect as? (Any?) -> Any?)?.invoke(items[index]) }
        ContinueWatchingCardContent(
            contentColor as? c2.a0_2 ?: androidx.compose.runtime.remember { c2.a0_2() },
            listState as? g0.e0_2 ?: androidx.compose.runtime.remember { g0.e0_2() }, items,
            initialIndex as? app.state.IntState ?: androidx.compose.runtime.remember { app.state.IntState(0) },
            cardMap ?: androidx.compose.runtime.remember { HashMap<Any?, Any?>() }, onItemClick, onFocused, 0f, 0f, isEnabled,
            showHeader, cardStyle as? com.sysalin.tv.domain.model.ContinueWatchingCardStyle ?: com.sysalin.tv.domain.model.ContinueWatchingCardStyle.CARD,
            cardSpacing, i3.r0_2(), menuTarget as h1.k1_2<*>,
        ).invoke(androidx.compose.runtime.currentComposer, 0)
    }

    /**
     * A title's poster card on [modifier]: its poster at [style]'s size and corner radius, its name; a click opens it; its
     * focus runs [onFocus]; the seventh flag ([isEnabled]: the caller's watched or highlighted title) marks it. The eighth
     * value is the card's focus requester (PosterCardLambda keeps it as one), which its callers request focus through.
     */
    @JvmStatic
    fun MetaPreviewCard(
        meta: MetaPreview, onClick: () -> Any?, modifier: Any?, style: PosterCardStyle?, isSelected: Boolean,
        isWatched: Boolean, isEnabled: Boolean, titleStyle: Any?, subtitleStyle: Any?, ratingStyle: Any?,
        depthSurface: Any?, showBadge: Boolean, onLongClick: (() -> Any?)?, onFocus: Any?, composer: Any?,
        changed: Int, changed1: Int, defaults: Int,
    ) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(PosterCardLambda(meta, onClick, modifier as? x1.q_2, style,
        isSelected, isWatched, isEnabled, titleStyle as? c2.a0_2, subtitleStyle as? c2.a0_2, ratingStyle as? c2.a0_2,
        depthSurface as? com.sysalin.tv.domain.model.CardDepthSurface, showBadge, onLongClick, onFocus as? () -> Any?, changed, changed1, defaults)) {
        Card(onClick = { onClick() }, onLongClick = onLongClick?.let { { it() } },
            modifier = ((modifier as? Modifier) ?: Modifier).let { card -> (titleStyle as? c2.a0_2)?.let { card.focusRequester(it) } ?: card }
                .onFocusChanged { if (it.isFocused) (onFocus as? () -> Any?)?.invoke() }) {
            meta.poster?.let { coil3.compose.AsyncImage(model = it, contentDescription = meta.name, modifier = style?.let { s ->
                Modifier.size(s.width, s.height).clip(androidx.compose.foundation.shape.RoundedCornerShape(s.cornerRadius)) } ?: Modifier) }
            Text(meta.name)
        }
        if (isEnabled) Text(stringResource(R.string.cd_selected))
    }

    /**
     * A dialog of [title] and [message] with its [actions] under them (compiled form: width, sizes,
     * paddings and colours only change its look); Back or a tap outside runs [onDismiss].
     */
    @JvmStatic
    fun DismissibleDialog(
        onDismiss: Function0<*>, title: String, message: String, width: Float, maxLines: Int, showClose: Boolean,
        scrollable: Boolean, icon: Any?, modifier: Any?, paddingStart: Float, paddingTop: Float, paddingEnd: Float,
        paddingBottom: Float, colors: Any?, actions: Function2<Any?, Any?, Any?>, composer: Any?, changed: Int,
        changed1: Int, defaults: Int,
    ) = dialogs.DismissibleDialog(onDismissRequest = { onDismiss.invoke() }, title = title, message = message) {
        actions.invoke(composer, 0)
    }

    /** A picker of backgrounds: its title and subtitle, a card per item, and the action. */
    @JvmStatic
    fun BackgroundPicker(
        items: List<*>, title: String, subtitle: String?, actionLabel: String, seedColor: Long, onAction: () -> Any?,
        onItemClick: (Any?) -> Any?, onDismiss: () -> Any?, modifier: Any?, composer: Any?, changed: Int,
    ) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(SectionListLambda(items, title, subtitle, actionLabel,
        seedColor, onAction, onItemClick, onDismiss, modifier as x1.q_2?, changed)) {
        Text(title)
        if (subtitle != null) Text(subtitle)
        LazyRow { items(items) { item -> Card(onClick = { onItemClick(item) }) { Text(item.toString()) } } }
        Card(onClick = { onAction() }) { Text(actionLabel) }
    }

    /** A dialog of [title] and [message]; its close button or Back runs [onDismiss]. */
    @JvmStatic
    fun showDismissableDialog(title: String, message: String, onDismiss: () -> Unit, composer: Any?, changed: Int) {
        DialogHelpers.showDismissableDialog(title, message, onDismiss) {}
    }

    /** A picker's colour box: [color] (a colour's value) on [modifier]; picking it hands the colour to [onSelect]. */
    @JvmStatic
    fun SelectableBox(modifier: Modifier, color: Long, onSelect: (Long) -> Unit, composer: Any?, changed: Int) {
        Slots.clickable(composer as androidx.compose.runtime.Composer?, modifier.background(Color(color.toULong())), { onSelect(color) }, true) {}
    }

    /** The badge of a shuffled title: its word; the badge's look is drawing. */
    @JvmStatic
    fun renderShuffleBadge(modifier: x1.q_2?, composer: h1.o_2?, changed: Int) {
        Text("Shuffle")
    }

    /** A label in the theme's style: its [text]; its nodes, size and lines only shape the drawing. */
    @JvmStatic
    fun themedLabel(modifier: x1.q_2?, text: String, nodes: Any?, size: Float, maxLines: Int?, composer: h1.o_2?, changed: Int, defaults: Int) {
        Text(text)
    }

    /** A section's header: its [title] and [subtitle]; the icon and spacing are drawing. */
    @JvmStatic
    fun renderSectionHeader(title: String, subtitle: String?, icon: k2.e_2?, modifier: x1.q_2?, spacing: Float, composer: h1.o_2?, changed: Int, defaults: Int) {
        Text(title)
        if (!subtitle.isNullOrEmpty()) Text(subtitle)
    }

    /** The profile editor's tabs (avatar, and background where [backgroundsEnabled]): a click hands the tab to [onTabSelected]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ProfileEditorTabs(selectedTab: app.profile.ui.ProfileTab, backgroundsEnabled: Boolean, onTabSelected: Function1<Any?, Any?>, modifier: x1.q_2?, composer: h1.o_2?, changed: Int) {
        app.profile.ui.ProfileTabSelector(selectedTab, backgroundsEnabled, { onTabSelected(it) })
    }

    /** A profile background's choice: its [label] and its custom [customLabel] (app.player.DispatchAction). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun renderProfileBackground(label: String, customLabel: String, modifier: app.ui.modifier.Modifier?, composer: Any?, changed: Int) =
        (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(app.player.DispatchAction(label, customLabel, modifier, changed)) {
        androidx.compose.foundation.layout.Column(modifier = modifier ?: Modifier) {
            Text(label)
            Text(customLabel)
        }
    }

    /** A profile background's card (app.home.ScreenActionDispatcher kind 11): its [content] and [title], marked when [selected]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ProfileBackgroundItem(title: String, selected: Boolean, onClick: Function0<*>, content: r1.s_2, composer: h1.o_2?, changed: Int) =
        Card(onClick = { onClick() }) {
            content.invoke(composer, 0)
            Text(if (selected) "$title ✓" else title)
        }

    /** The profile's action button (app.home.ScreenActionDispatcher kind 12): a click runs [onClick]; focus goes to [onFocusChange]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ProfileActionButton(onClick: Function0<*>, enabled: Boolean, onFocusChange: Function1<Any?, Any?>, modifier: x1.q_2?, composer: h1.o_2?, changed: Int) =
        Slots.clickable(composer, (modifier ?: Modifier).onFocusChanged { onFocusChange(it.isFocused) }, onClick, enabled) { Text("+") }
}
