/*
 * Runs one of thirty callback bodies chosen by the integer kind, each reading its inputs from the
 * three captured slots plus the single invoke argument. Kinds 0 to 28 select explicit cases, and
 * every other value falls through to the pointer-driven text selection body. The three
 * constructors differ only in parameter order and in which slots they require to be a MutableCell,
 * so a caller must pass values in the order its constructor declares. Each body casts the slots to
 * the types that case expects, so a kind paired with the wrong captured values fails with a
 * ClassCastException only when invoke runs. Most bodies return Unit; kinds 7, 8 and 17 return the
 * result of the call they delegate to, and kinds 10, 11 and 13 return an object built from the
 * values they used.
 */
package app.ui

import actions.ClickAction
import align.RowAlignment
import android.content.Context
import android.os.Build

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

import canvasutil.DrawContexts
import clip.ClipTransform

import com.elvarex.cloudstream3.Episode
import com.elvarex.cloudstream3.metaproviders.TraktProvider
import com.sysalin.engine.SysalinEngine
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.domain.model.AppIconOption
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.Video

import composition.KeyedComposable
import app.player.AddonSyncJob
import detail.IndexedKeys
import detail.IndexedTypes
import detail.PlayerUiState
import drawing.ContentDrawer
import focus.FocusRules
import focus.FocusStatusValue
import focus.FocusTarget
import geometry.Bounds
import geometry.PackedSize
import icons.AppIconState
import app.ui5.ContinueWatchingComponents
import indicator.IndicatorMetrics

import io.ktor.client.plugins.cache.HttpCacheLambdas as HttpCacheKt
import io.ktor.http.content.OutgoingContent

import keys.KeySelector
import layout.Insets
import lazylist.ListContentScope
import lazylist.ListState
import lazylist.MeasuredListItem
import listing.SmartAdBatchState
import lists.ListRowContent
import measure.SizeProvider
import menu.ExpandableHeader
import menu.MenuSession
import menu.RowCollection
import menu.RowItemDivider
import menu.RowItemWidget
import menuitems.IconContent
import menuitems.MenuItems
import app.playback.DisposableAction
import app.playback.EventObservers
import observers.ObserverState
import observers.StateObserver
import paint.ArrowDrawer
import pointer.PointerChange
import popup.MenuBuilder
import popup.PopupEntry
import rows.RowKeys
import rows.RowTypes
import runtime.IntCell
import runtime.MutableCell
import runtime.ValueCell
import app.home.HomeUiState
import screens.StateContent
import app.home.TextHolder
import screens.ValueContent
import app.search.QueryChanged
import app.search.SearchUiState
import app.search.SearchViewModel
import selection.SelectionManager
import servers.SavedServerConnection
import settings.AppCoroutineScope
import settings.DebugSettingsModel
import settings.DebugSettingsSingletons
import settings.DebugToggleContent
import settings.IconEvent
import app.ui.settings.PrivaViaLibraryListsUiState
import settings.StreamSettingState
import settings.TrailerTargetContent
import textfield.SelectionAdjuster
import textfield.TextFieldState

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * A [Function1] that runs one of several captured lambda bodies, chosen by [kind],
 * over the values captured in [first], [second] and [third].
 */
class LambdaDispatcher2 : Function1<Any?, Any?> {
    /**
     * Selects the branch in invoke; it is fixed at construction, so one instance always runs the
     * same body.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the first captured value, whose type depends entirely on kind; second and third work
     * the same way.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    constructor(kind: Int, third: MutableCell<*>, first: Any?, second: Any?) {
        // Requires third to be a MutableCell even though the field type is Any?; kind comes first
        // here, unlike the other two constructors.
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Both third and second must be cells here, and kind is the last parameter.
     */
    constructor(first: Any?, third: MutableCell<*>, second: MutableCell<*>, kind: Int) {
        this.kind = kind
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * Places no type demands on the slots beyond what the chosen case casts them to.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * The argument's meaning depends on kind, and kinds 10, 11, 13 and 27 never read it.
     */
    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                val videos = (first as List<Video>)
                val video = (second as Video)
                val selectedVideo = (third as MutableCell<Any?>)
                // The index may be null here; only a non-null result replaces the selection, so a
                // null result keeps the current video.
                val nextVideo = DetailComponents.selectVideo(videos, video, argument as Int?)
                if (nextVideo != null)
                    selectedVideo.value = nextVideo
                return Unit
            }

            1 -> {
                val onFocused = (first as (() -> Any?)?)
                val onFocusedExtra = (second as (() -> Any?)?)
                val focusedState = (third as MutableCell<Any?>)
                val status = (argument as FocusStatusValue)
                // The focus flag is written on every status change, including focus loss, while
                // the callbacks below fire only on gaining focus, first before the extra one.
                focusedState.value = status.hasFocus()
                if (status.hasFocus()) {
                    if (onFocused != null)
                        onFocused()
                    if (onFocusedExtra != null)
                        onFocusedExtra()
                }
                return Unit
            }

            2 -> {
                val progressState = (first as ValueCell<Any?>)
                val listState = (second as ListState)
                val layerPaint = (third as ArrowDrawer)
                val drawer = (argument as ContentDrawer)
                // A progress of 1 or more skips all clipping and draws the content once,
                // unchanged.
                val progress = (progressState.value as Number).toFloat()
                if (!(progress >= 1.0f)) {
                    var heroItem: Any? = null
                    // The hero item is looked up by its "hero" key among visible items only; if it
                    // has scrolled away, heroBottom stays 0 and the unfaded region is empty.
                    for (item in listState.layoutInfo().visibleItems) {
                        if ((item as MeasuredListItem).key == "hero") {
                            heroItem = item
                            break
                        }
                    }
                    val hero = heroItem as MeasuredListItem?
                    // Bottom edge of the hero item; the content above it is drawn without the fade layer
                    val heroBottom = if (hero != null) (hero.offset + hero.size).toFloat() else 0.0f
                    val drawArea = drawer.drawArea
                    // The packed size keeps the width in the high 32 bits and the height in the low 32 bits
                    val width = Float.fromBits((drawArea.size() shr 32).toInt())
                    val context = drawArea.context
                    val savedSize = context.W()
                    context.L().pushState()
                    try {
                        (context.b as ClipTransform).clipRect(0.0f, 0.0f, width, heroBottom, 1)
                        drawer.drawContent()
                    } finally {
                        DrawContexts.restore(context, savedSize)
                    }
                    // At progress 0 the region below the hero is not drawn at all; for values
                    // between 0 and 1 it is drawn a second time inside a layer. Example: hero
                    // offset 100 and size 500 give heroBottom 600, so rows 0 to 600 draw normally
                    // and the rest draws through layerPaint after applyAlpha(0.4) for progress
                    // 0.4.
                    if (progress > 0.0f) {
                        layerPaint.applyAlpha(progress)
                        drawArea.context.L().beginLayer(
                            Bounds(
                                0.0f, heroBottom, Float.fromBits((drawArea.size() shr 32).toInt()),
                                Float.fromBits((drawArea.size() and 0xffffffffL).toInt())
                            ), layerPaint
                        )
                        val layerWidth = Float.fromBits((drawArea.size() shr 32).toInt())
                        val layerHeight = Float.fromBits((drawArea.size() and 0xffffffffL).toInt())
                        val layerContext = drawArea.context
                        val layerSavedSize = layerContext.W()
                        layerContext.L().pushState()
                        try {
                            (layerContext.b as ClipTransform).clipRect(0.0f, heroBottom, layerWidth, layerHeight, 1)
                            drawer.drawContent()
                        } finally {
                            DrawContexts.restore(layerContext, layerSavedSize)
                        }
                        // Paired with the beginLayer call above, so the layer bounds from
                        // heroBottom to the bottom edge apply only to the clipped second draw.
                        drawArea.context.L().popState()
                    }
                    return Unit
                }
                drawer.drawContent()
                return Unit
            }

            3 -> {
                val rowState = (first as com.sysalin.tv.domain.model.CatalogRow)
                val focusedIndex = (second as IntCell)
                val focusedPreview = (third as MutableCell<Any?>)
                val preview = (argument as MetaPreview)
                // The focused preview is stored before the index search, so it is updated even
                // when the preview is not found in the row.
                focusedPreview.value = preview
                var index = 0
                var position = -1
                // Matches by id rather than identity; with ids [a, b, c] and a preview with id b,
                // position becomes 1. If no id matches, the focused index is left unchanged.
                for (item in (rowState.items)) {
                    if ((item as MetaPreview).id == preview.id) {
                        position = index
                        break
                    }
                    index++
                }
                if (position >= 0) {
                    focusedIndex.update(position)
                }
                return Unit
            }

            4 -> {
                val textHolder = (first as TextHolder)
                val textState = (third as MutableCell<Any?>)
                val callbackState = (second as MutableCell<Any?>)
                val text = (argument as String)
                // Text goes to both the holder and the state cell, then the callback is read from
                // its cell at call time so the most recently stored callback receives it.
                textHolder.text = text
                textState.value = text
                (callbackState.value as (Any?) -> Any?).invoke(text)
                return Unit
            }

            5 -> {
                val onFocusChanged = (first as (Any?) -> Any?)
                val onFocused = (second as () -> Any?)
                val focusedState = (third as MutableCell<Any?>)
                val status = (argument as FocusStatusValue)
                focusedState.value = status.hasFocus()
                // Unlike kind 1, the change callback gets the boolean on every change, and
                // onFocused runs only when focus is gained.
                onFocusChanged(status.hasFocus())
                if (status.hasFocus())
                    onFocused()
                return Unit
            }

            6 -> {
                val batchState = (first as SmartAdBatchState)
                val selectedId = (second as String)
                val onSelect = (third as (Any?) -> Any?)
                val scope = (argument as ListContentScope)
                // Builds one lazy list item per batch entry; keys, content types and item content
                // all read the same entries list, so the count, keys and content stay aligned.
                val entries = batchState.entries()
                val rowKeys = RowKeys(13)
                val size = entries.size
                val keyLambda = ListKeyLambda(rowKeys, entries, 24)
                val typeLambda = RowTypes(entries, 0)
                // The content lambda captures the selected id and the select callback so each item
                // can compare itself against the selection and report clicks.
                val content = ItemContentLambda(entries, selectedId, batchState, onSelect, 2)
                scope.items(size, keyLambda, typeLambda, KeyedComposable(802480018, content, true))
                return Unit
            }

            7 -> {
                val episode = (first as TraktProvider.TraktEpisode)
                val provider = (second as TraktProvider)
                // Delegates entirely and returns whatever the provider call produces, with the
                // episode ref shared with that call.
                return TraktProvider.b(episode, provider, (third as Ref.ObjectRef<Episode?>), (argument as Episode))
            }

            8 -> {
                // Delegates entirely; the nullable second slot and argument are passed through
                // uncast to non-null.
                return SysalinEngine.handleCallback(first as String, second as Int?, third as String, argument as Long?)
            }

            9 -> {
                val sizeProvider = (first as SizeProvider)
                val insets = (second as Insets)
                val alignment = (third as RowAlignment)
                val drawer = (argument as ContentDrawer)
                // The indicator size comes from the provider on every draw, so a width of 0 or
                // less means no indicator and the content is drawn without clipping.
                val packedSize = (sizeProvider.invoke() as PackedSize).packed
                val width = Float.fromBits((packedSize shr 32).toInt())
                if (width > 0f) {
                    val outset = drawer.toPx(IndicatorMetrics.EDGE_PADDING)
                    val drawArea = drawer.drawArea
                    val startPadding = drawer.toPx(insets.startPadding(drawer.layoutDirection))
                    val endPadding = drawer.toPx(insets.endPadding(drawer.layoutDirection))
                    // The alignment positions the indicator within the width left after both
                    // paddings, and startPadding is added back to get an absolute x.
                    val start = alignment.position(
                        width.roundToInt(),
                        (Float.fromBits((drawArea.size() shr 32).toInt()) - startPadding - endPadding).roundToInt(),
                        drawer.layoutDirection
                    ) + startPadding
                    val divisor = 2f
                    val halfWidth = width / divisor
                    val center = start + halfWidth
                    // The clip spans the indicator plus outset on each side, clamped to the draw
                    // area. Example: width 100, start 40 and outset 8 give center 90, clipLeft 32
                    // and clipRight 148.
                    val clipLeft = (center - halfWidth - outset).coerceAtLeast(0f)
                    val clipRight = (center + halfWidth + outset).coerceAtMost(Float.fromBits((drawArea.size() shr 32).toInt()))
                    val height = Float.fromBits((packedSize and 0xffffffffL).toInt())
                    // The vertical clip is centred on the top edge, from minus half the height to
                    // plus half; a height of 10 clips from -5 to 5.
                    val clipTop = -height / divisor
                    val clipBottom = height / divisor
                    val context = drawArea.context
                    val savedSize = context.W()
                    context.L().pushState()
                    try {
                        (context.b as ClipTransform).clipRect(clipLeft, clipTop, clipRight, clipBottom, 0)
                        drawer.drawContent()
                    } finally {
                        DrawContexts.restore(context, savedSize)
                    }
                } else {
                    drawer.drawContent()
                }
                return Unit
            }

            10 -> {
                val owner = (first as androidx.lifecycle.w_2)
                val ownerState = (second as androidx.lifecycle.o_2)
                val lifecycleState = (third as MutableCell<Any?>)
                // The observer shares the lifecycle state cell, so lifecycle changes reach that
                // cell through it.
                val observer = StateObserver(ownerState, lifecycleState, 0)
                owner.lifecycle.a(observer)
                // Returns an object holding both the owner and the observer, so the registration
                // made above can be undone later from it.
                return LifecycleObserverDisposer(owner, observer, 5)
            }

            11 -> {
                val owner = (first as androidx.lifecycle.w_2)
                val observerState = (second as ObserverState)
                val onEvent = (third as (Any?) -> Any?)
                // The same ref is given to the observer and to the returned action, so both see
                // whatever either one stores in it.
                val observerRef = Ref.ObjectRef<Any?>()
                val observer = EventObservers(observerState, observerRef, onEvent, 0)
                owner.lifecycle.a(observer)
                return DisposableAction(owner, observer, observerRef, 0)
            }

            12 -> {
                val uiState = (first as PlayerUiState)
                val video = (second as Video)
                val selectedVideo = (third as MutableCell<Any?>)
                val index = (argument as Int)
                // Same selection rule as kind 0, but the list comes from the UI state and the
                // index is never null.
                val nextVideo = (DetailComponents.selectVideo(uiState.videos, video, index))
                if (nextVideo != null)
                    selectedVideo.value = nextVideo
                return Unit
            }

            13 -> {
                val view = (first as PlayerView)
                val player = (second as ExoPlayer)
                val subtitleCallback = (third as MutableCell<Any?>)
                // Compares by identity so a player already bound to the view is not set again.
                if (view.getPlayer() !== player) {
                    view.setPlayer(player)
                }
                (subtitleCallback.value as (Any?) -> Any?).invoke(view.getSubtitleView())
                return DisposableAction(view, player, subtitleCallback, 1)
            }

            14 -> {
                val onStart = (first as (() -> Any?)?)
                val startTarget = (second as FocusTarget)
                val endTarget = (third as FocusTarget)
                val rules = (argument as FocusRules)
                // The start target is set only when an onStart callback was captured, even though
                // the callback itself is never called here; the end target is always set.
                if (onStart != null)
                    rules.setStartTarget(startTarget)
                rules.setEndTarget(endTarget)
                return Unit
            }

            15 -> {
                val current = (first as AddonSyncJob)
                val other = (second as AddonSyncJob)
                val onResult = (third as (Any?) -> Any?)
                val isNewer = (argument as Boolean)
                // Results for another job are ignored; the flag is forwarded only when both jobs
                // share an id.
                if (current.id == other.id) {
                    onResult.invoke(isNewer)
                }
                return Unit
            }

            16 -> {
                val profile = (first as UserProfile)
                val selectedAvatarId = (third as MutableCell<Any?>)
                val selectedColor = (second as MutableCell<Any?>)
                val avatar = (argument as AvatarCatalogItem)
                // Selecting the already selected avatar toggles it off and restores the profile's
                // own colour.
                if ((selectedAvatarId.value as String?) == avatar.id) {
                    selectedAvatarId.value = null
                    selectedColor.value = profile.avatarColorHex
                } else {
                    selectedAvatarId.value = avatar.id
                    val bgColor = avatar.bgColor
                    // A new avatar without a background colour leaves the previously chosen colour
                    // in place.
                    if (bgColor != null) {
                        selectedColor.value = bgColor
                    }
                }
                return Unit
            }

            17 -> {
                val content = (first as OutgoingContent)
                val firstBlock = (second as (Any?) -> Any?)
                val secondBlock = (third as (Any?) -> Any?)
                val key = (argument as String)
                // Delegates entirely and returns the call's result.
                return HttpCacheKt.a(content, firstBlock, secondBlock, key)
            }

            18 -> {
                val selectedIndex = (third as MutableCell<Any?>)
                val uiState = (first as MutableCell<Any?>)
                val viewModel = (second as SearchViewModel)
                val index = (argument as Int)
                // The index is stored even when it falls outside the results; getOrNull then
                // yields null and no prefetch is made.
                selectedIndex.value = index
                val preview = ((uiState.value as SearchUiState).discoverResults.getOrNull(index) as MetaPreview?)
                if (preview != null) {
                    viewModel.prefetchMeta(preview.id, preview.apiType)
                }
                return Unit
            }

            19 -> {
                val viewModel = (first as SearchViewModel)
                val rowIndexes = (second as Map<String, Int>)
                val rowStates = (third as Map<String, ListState>)
                val key = (argument as String)
                viewModel.focusedRowKey = key
                // A key missing from the map falls back to index 0.
                viewModel.focusedItemIndex = (rowIndexes[key] ?: 0)
                // Snapshots every row's current scroll index and offset as a pair keyed by row
                // key, so focus and scrolling can be restored together once the pending flag is
                // read.
                viewModel.rowScrollPositions = rowStates.mapValues { (it.value.position.indexCell.current() to it.value.position.offsetCell.current()) }
                viewModel.restoreFocusPending = true
                return Unit
            }

            20 -> {
                val viewModel = (first as SearchViewModel)
                val onSearch = (second as (Any?) -> Any?)
                val focusTarget = (third as FocusTarget)
                val query = (argument as String)
                // Only a non-empty derived string continues; an empty one makes the whole call a
                // no-op.
                val recentQuery = androidx.media3.extractor.mkv.b_2.D(query, "recentQuery", query)
                if (recentQuery.length > 0) {
                    // A failure while requesting focus is swallowed so the query event and search
                    // callback still run.
                    runCatching { focusTarget.requestFocus() }
                    viewModel.onEvent(QueryChanged(recentQuery))
                    onSearch(recentQuery)
                }
                return Unit
            }

            21 -> {
                val errorState = (third as MutableCell<Any?>)
                val debugModel = (first as DebugSettingsModel)
                val settingsState = (second as ValueCell<Any?>)
                val scope = (argument as ListContentScope)
                // The order of these calls is the on-screen order of the debug list, and each
                // string key must stay unique within the list.
                ListContentScope.item(scope, "debug_popup_header", DebugSettingsSingletons.popupHeader, 2)
                val errorContent = StateContent(10, errorState)
                ListContentScope.item(scope, "debug_playback_error", KeyedComposable(1487935653, errorContent, true), 2)
                ListContentScope.item(scope, "debug_progress_header", DebugSettingsSingletons.progressHeader, 2)
                ListContentScope.item(scope, "debug_progress_indicator", DebugSettingsSingletons.progressIndicator, 2)
                ListContentScope.item(scope, "debug_feature_toggles_header", DebugSettingsSingletons.featureTogglesHeader, 2)
                // Each toggle shares the same model and settings state and differs only by its
                // variant number; changing a number changes which control appears under that key.
                val accountTabToggle = DebugToggleContent(debugModel, settingsState, 3)
                ListContentScope.item(scope, "debug_toggle_account_tab", KeyedComposable(1920016297, accountTabToggle, true), 2)
                val syncCodeToggle = DebugToggleContent(debugModel, settingsState, 4)
                ListContentScope.item(scope, "debug_toggle_sync_code", KeyedComposable(-119447190, syncCodeToggle, true), 2)
                val memberTier = DebugToggleContent(debugModel, settingsState, 5)
                ListContentScope.item(scope, "debug_member_tier", KeyedComposable(2136056619, memberTier, true), 2)
                val highlighterToggle = DebugToggleContent(debugModel, settingsState, 6)
                ListContentScope.item(scope, "debug_toggle_compose_highlighter", KeyedComposable(96593132, highlighterToggle, true), 2)
                val bufferLogsToggle = DebugToggleContent(debugModel, settingsState, 0)
                ListContentScope.item(scope, "debug_toggle_buffer_logs", KeyedComposable(-1942870355, bufferLogsToggle, true), 2)
                ListContentScope.item(scope, "debug_library_header", DebugSettingsSingletons.libraryHeader, 2)
                val generateLibrary = DebugToggleContent(debugModel, settingsState, 1)
                ListContentScope.item(scope, "debug_generate_library", KeyedComposable(312820520, generateLibrary, true), 2)
                ListContentScope.item(scope, "debug_account_header", DebugSettingsSingletons.accountHeader, 2)
                val signInCard = DebugToggleContent(debugModel, settingsState, 2)
                ListContentScope.item(scope, "debug_sign_in_card", KeyedComposable(528860842, signInCard, true), 2)
                return Unit
            }

            22 -> {
                val focusTarget = (first as FocusTarget)
                val target = (second as FocusedPosterTrailerPlaybackTarget)
                val onSelect = (third as (Any?) -> Any?)
                val scope = (argument as ListContentScope)
                // Adds exactly two items, the expanded card first and the hero media second, both
                // sharing the same select callback.
                val expandedCard = TargetCardContent(focusTarget, target, onSelect, 10)
                ListContentScope.item(scope, "trailer_target_expanded_card", KeyedComposable(2101194226, expandedCard, true), 2)
                val heroMedia = TrailerTargetContent(target, onSelect, 4)
                ListContentScope.item(scope, "trailer_target_hero_media", KeyedComposable(768640681, heroMedia, true), 2)
                return Unit
            }

            23 -> {
                val settingState = (first as StreamSettingState)
                val onSelect = (second as (Any?) -> Any?)
                val focusTarget = (third as FocusTarget)
                val scope = (argument as ListContentScope)
                // Same lazy list pattern as kind 6: count, keys, types and content all come from
                // the same options list.
                val options = settingState.options
                val keySelector = KeySelector(20)
                val size = options.size
                val keyLambda = IndexedKeys(keySelector, options, 16)
                val typeLambda = IndexedTypes(options, 17)
                val content = ItemContentLambda(options, settingState, onSelect, focusTarget, 5)
                scope.items(size, keyLambda, typeLambda, KeyedComposable(2039820996, content, true))
                return Unit
            }

            24 -> {
                val listsState = (first as PrivaViaLibraryListsUiState)
                val onSelect = (second as (Any?) -> Any?)
                val focusTarget = (third as FocusTarget)
                val scope = (argument as ListContentScope)
                // Same pattern as kind 23, applied to the library lists with their own selector
                // and lambda variants.
                val lists = listsState.lists
                val keySelector = KeySelector(21)
                val size = lists.size
                val keyLambda = IndexedKeys(keySelector, lists, 18)
                val typeLambda = IndexedTypes(lists, 19)
                val content = ListRowContent(lists, onSelect, focusTarget, 2)
                scope.items(size, keyLambda, typeLambda, KeyedComposable(2039820996, content, true))
                return Unit
            }

            25 -> {
                val current = (first as SavedServerConnection)
                val onConnect = (second as (Any?) -> Any?)
                val pending = (third as MutableCell<Any?>)
                val connected = (argument as SavedServerConnection)
                // The pending connection is cleared on every result, while onConnect fires only
                // when the connected server differs from the current one by id.
                pending.value = null
                if (connected.id != current.id) {
                    onConnect(connected.id)
                }
                return Unit
            }

            26 -> {
                val scope = (first as AppCoroutineScope)
                val iconState = (third as MutableCell<Any?>)
                val pendingOption = (second as MutableCell<Any?>)
                val option = (argument as AppIconOption)
                // The event is dispatched on every pick, including re-picking the icon already in
                // use.
                scope.dispatch(IconEvent.CHANGED)
                // Compared by identity with the selected icon; only a different option becomes
                // pending.
                if (option !== (iconState.value as AppIconState).selectedIcon) {
                    pendingOption.value = option
                }
                return Unit
            }

            27 -> {
                val url = (first as String?)
                val fallbackUrl = (second as String?)
                val useFallback = (third as MutableCell<Any?>)
                // Runs only while the fallback is not yet in use and a url exists. Example: url A
                // with fallback B adds A and switches to B, so later calls do nothing; with no
                // fallback, or a fallback equal to A, the flag stays false and later calls add A
                // again.
                if (!(useFallback.value as Boolean) && url != null) {
                    ContinueWatchingComponents.hiddenTexts.add(url)
                    if (fallbackUrl != null && fallbackUrl != url) {
                        useFallback.value = true
                    }
                }
                return Unit
            }

            28 -> {
                val rows = (first as RowCollection)
                val context = (second as Context)
                val session = (third as MenuSession)
                val builder = (argument as MenuBuilder)
                val items = (rows.items)
                val count = (items.size)
                var index = (0)
                // Walks the rows by index in order, so menu entries keep the row order.
                while (true) {
                    if (index < count) {
                        val item = (items[index])
                        // Headers get a label, an optional icon and a click action bound to the
                        // session.
                        if (item is ExpandableHeader) {
                            val label = ValueContent(item, 27)
                            // An icon resource of 0 means the entry has no leading icon
                            val icon = if (item.iconRes == 0) null else KeyedComposable(-1930700965, IconContent(item, 0), true)
                            MenuBuilder.addItem(builder, label, icon, ClickAction(item, session, 6), 6)
                        } else if (item is RowItemWidget) {
                            // Widget rows are added only on API 28 and above; on older versions
                            // they are dropped from the menu.
                            if (Build.VERSION.SDK_INT >= 28) {
                                MenuItems.addClassified(builder, context, item)
                            }
                        } else if (item is RowItemDivider) {
                            // Dividers become separators; rows of any other type add nothing.
                            builder.entries.add(PopupEntry.SEPARATOR)
                        }
                        index += 1
                    } else {
                        break
                    }
                }
                return Unit
            }

            else -> {
                val selectionManager = (first as SelectionManager)
                val adjuster = (second as SelectionAdjuster)
                val handled = (third as Ref.BooleanRef)
                val change = (argument as PointerChange)
                val position = change.position
                val fieldState = (selectionManager.fieldState as TextFieldState)
                var consumed = false
                // Selection runs only when the field has focus, its text is non-empty and its
                // layout holder has coordinates; otherwise the change is left unconsumed.
                if (fieldState.hasFocus() && fieldState.layoutResult().input.text.length != 0) {
                    val layoutHolder = fieldState.layoutHolder
                    if (layoutHolder != null && layoutHolder.coordinates() != null) {
                        selectionManager.select(fieldState.layoutResult(), position, false, adjuster)
                        consumed = true
                    }
                }
                // Consuming the change and setting the shared flag tell the caller that this
                // pointer event was handled by selection.
                if (consumed) {
                    change.consume()
                    handled.element = true
                }
                return Unit
            }
        }
    }
}
