/*
 * Renders one list row per call, choosing among six row layouts by kind: videos, integer choices,
 * option chips, server connections, collection sources and collection folders. Five constructors
 * store the row data in items plus five loosely typed values (slot, lookup, target, state,
 * callback), whose meaning depends on kind. Four constructors fix kind at 0 to 3, and one takes it
 * as a parameter, which is how kind 4 and the folder branch are reached. invoke receives an item
 * scope, an index into items, a composer and a changed-bits integer, derives flags from them, and
 * then either builds the row or takes the X() path. Inside a row, each callback value comes from
 * R() and is rebuilt and passed to o0 only when one of the f, d or h checks on its captured inputs
 * returns true, or when R() returns emptyMarker.
 */
package app.ui

import app.design.tokens.ThemeRadiiDefaults
import app.design.tokens.LayoutTokenDefaults
import app.collections.CatalogDetails
import app.collections.InstalledCatalog as CatalogEntry
import app.collections.CollectionEditorScreen
import app.collections.CollectionEditorState
import app.collections.CollectionEditorViewModel
import app.collections.CollectionSourceContent
import app.collections.IndexSelectAction
import app.collections.RowActions
import app.design.tokens.BorderStyle
import app.design.tokens.ThemeColors
import app.design.tokens.ThemeProvider
import app.mediaserver.ConnectionsState
import app.mediaserver.ServerConnection
import app.ui.components.IndexedStateLambda
import app.ui.components.OptionCallbackLambda
import app.ui.components.OptionChips
import app.ui.components.SelectableOption
import app.ui.components.TripleCallbackLambda
import icons.AppIcons
import app.ui.settings.ServerSettingsText
import app.ui.settings.ServerSettingsViewModel
import app.ui.settings.SettingsComposables as SettingsComponents
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.CollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TraktCollectionSource
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.catalogTypesMatch
import com.sysalin.tv.domain.model.collectionCatalogKey
import java.util.Locale

/**
 * Lazy-list item content shared by several screens; [kind] selects which kind of row is rendered
 * and how the captured values are interpreted.
 */
@Suppress("UNCHECKED_CAST")
class CollectionContentLambda : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Selects the branch in invoke. The fixed constructors set 0 to 3, the seven-argument
     * constructor stores its argument unchanged, and any value outside 0..4 runs the folder
     * branch.
     */
    val kind: Int
    /**
     * Read as items[index] with the index from p2, so an index outside the list throws. Elements
     * are cast per kind to Video, Number, SelectableOption, ServerConnection, CollectionSource or
     * CollectionFolder.
     */
    val items: List<*>
    /**
     * Kind 0 uses it as a list whose first Video receives state. Kind 1 uses it as an Int-keyed
     * map for unselected values, and kind 2 as a map by option id. Kind 3 uses it as a list whose
     * first connection receives target. Kind 4 and the folder branch use it as a string-keyed map
     * consulted before a_2.d.
     */
    val slot: Any?
    val lookup: Any?
    val target: Any?
    val state: Any?
    val callback: Any?

    constructor(
        items: List<*>,
        target: c2.a0_2,
        slot: Map<*, *>,
        lookup: h1.k1_2<*>,
        state: c2.a0_2,
        callback: h1.r1_2
    ) {
        // Integer-choice rows: target marks the selected value, and the slot map supplies the
        // entries for all other values.
        this.kind = 1
        this.items = items
        this.target = target
        this.slot = slot
        this.lookup = lookup
        this.state = state
        this.callback = callback
    }

    /**
     * Video rows: lookup is the selected video id, and slot lists the videos whose first entry
     * receives state.
     */
    constructor(
        items: List<*>,
        lookup: String?,
        target: c2.a0_2,
        slot: List<*>,
        state: c2.a0_2,
        callback: Function1<*, *>
    ) {
        this.kind = 0
        this.items = items
        this.lookup = lookup
        this.target = target
        this.slot = slot
        this.state = state
        this.callback = callback
    }

    /**
     * Option chip rows: target is a single action given to every chip, while callback and state
     * are wrapped per option.
     */
    constructor(
        items: List<*>,
        lookup: String?,
        callback: Function1<*, *>,
        slot: Map<*, *>,
        target: Function0<*>,
        state: Function1<*, *>
    ) {
        this.kind = 2
        this.items = items
        this.lookup = lookup
        this.callback = callback
        this.slot = slot
        this.target = target
        this.state = state
    }

    /**
     * Used for kind 4 (collection sources) and the folder branch. The invoke branches for those
     * kinds cast target to CollectionEditorViewModel and callback to the editor state holder.
     */
    constructor(
        items: List<*>,
        slot: Map<*, *>,
        lookup: Any?,
        target: CollectionEditorViewModel,
        state: Any?,
        callback: h1.k1_2<*>,
        kind: Int
    ) {
        this.kind = kind
        this.items = items
        this.slot = slot
        this.lookup = lookup
        this.target = target
        this.state = state
        this.callback = callback
    }

    /**
     * Server connection rows: lookup supplies the repository used for display names, and state
     * holds the ConnectionsState read for each row's status.
     */
    constructor(
        items: List<*>,
        lookup: ServerSettingsViewModel,
        slot: List<*>,
        target: x1.q_2,
        callback: Function1<*, *>,
        state: h1.k1_2<*>
    ) {
        this.kind = 3
        this.items = items
        this.lookup = lookup
        this.slot = slot
        this.target = target
        this.callback = callback
        this.state = state
    }

    /**
     * p1 is the item scope, p2 the row index, p3 the composer and p4 the incoming changed bits.
     * Every branch casts them the same way and returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Read once per call and shared by every branch: modifierCompanion is the base modifier,
        // and emptyMarker is compared against R() results.
        val modifierCompanion: x1.q_2 = x1.n_2.b
        val emptyMarker = h1.n_2.a
        when (kind) {
            0 -> {
                val itemScope = p1 as g0.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as h1.o_2
                val changed = (p4 as Number).toInt()
                val onVideoClick = callback as Function1<*, *>
                val selectedId = lookup as String?
                val composerImpl = composer as h1.l0_2
                // When bits 0x6 of changed are clear, bit 4 or bit 2 is added from f(itemScope).
                // For example, changed = 0 with f false gives flags = 2.
                var flags = if ((changed and 6) == 0) {
                    changed or (if (composerImpl.f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                // When bits 0x30 are clear, bit 16 or bit 32 is added from d(index). Continuing
                // the example, 2 with d false becomes 18.
                if ((changed and 0x30) == 0) {
                    flags = flags or (if (!composerImpl.d(index)) 16 else 32)
                }
                // 0x93 keeps bits 128, 16, 2 and 1, and rendering is skipped only when exactly
                // 128, 16 and 2 are set. So 18 renders, while changed = 128 with both checks false
                // gives 146 and does not.
                val shouldRender = (flags and 0x93) != 146
                // U receives bit 1 of flags and shouldRender. When it returns false, the row is
                // not built and X() runs instead.
                if (composerImpl.U(flags and 1, shouldRender)) {
                    val video = items[index] as Video
                    composerImpl.d0(-762188870)
                    // The selected-id match wins over the first-slot match. A video that is both
                    // selected and first in slot gets only target, never state.
                    val modifier: x1.q_2 = if (video.id == selectedId) {
                        c2.d_2.d(androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f), target as c2.a0_2)
                    } else {
                        // With an empty slot list firstVideo is null, so the comparison is made
                        // against null.
                        val firstVideo = (slot as List<*>).firstOrNull() as Video?
                        if (video.id == firstVideo?.id) {
                            c2.d_2.d(androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f), state as c2.a0_2)
                        } else {
                            androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f)
                        }
                    }
                    // The click lambda is rebuilt only when f reports true for the callback or the
                    // video, or when R() returns emptyMarker. Otherwise the stored lambda is
                    // reused.
                    val clickChanged = composerImpl.f(onVideoClick) or composerImpl.f(video)
                    var onClick = composerImpl.R()
                    if (clickChanged || onClick === emptyMarker) {
                        onClick = ItemCallbackLambda(onVideoClick, video, 0)
                        composerImpl.o0(onClick)
                    }
                    val containerColor: Long
                    // The selected video uses the palette accent as its first color, and every
                    // other video uses surface. surfaceFocused is always passed as the second
                    // color.
                    if (video.id == selectedId) {
                        composerImpl.d0(-761470353)
                        containerColor = (composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).accent
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-761368208)
                        containerColor = (composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).surface
                        composerImpl.p(false)
                    }
                    // The row content is ItemContentLambda for this video, wrapped by r1.x_2.d,
                    // with onClick as the action and the modifier chosen above.
                    y5.i1_2.a(
                        onClick as () -> Unit, modifier, false, null, null,
                        y5.g_2.b(
                            containerColor,
                            (composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).surfaceFocused,
                            0L, 0L, 0L, 0L, composer, 252
                        ),
                        null, null,
                        r1.x_2.d(-25692638, ItemContentLambda(video, 0), composer), composer, 0, 384, 3964
                    )
                    // Closes the d0 opened before the row was built, so each rendered row leaves
                    // the d0/p pairs balanced.
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
            1 -> {
                val itemScope = p1 as g0.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as h1.o_2
                val changed = (p4 as Number).toInt()
                val focusRequester = state as c2.a0_2
                val focusedState = lookup as h1.k1_2<*>
                val selectedIndex = callback as h1.r1_2
                val composerImpl = composer as h1.l0_2
                var flags = if ((changed and 6) == 0) {
                    changed or (if (composerImpl.f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    flags = flags or (if (!composerImpl.d(index)) 16 else 32)
                }
                val shouldRender = (flags and 0x93) != 146
                if (composerImpl.U(flags and 1, shouldRender)) {
                    // Items in this kind are Numbers. They are compared as Ints against the
                    // holder's h() value and used as map keys.
                    val value = (items[index] as Number).toInt()
                    composerImpl.d0(1872116508)
                    val selected = value == selectedIndex.h()
                    // getValue throws NoSuchElementException for a missing key, so every value
                    // other than the selected one must be a key in the slot map.
                    val modifier = c2.d_2.d(
                        modifierCompanion,
                        if (selected) target as c2.a0_2 else (slot as Map<Int, c2.a0_2>).getValue(value)
                    )
                    // The focus callback captures state and lookup, and is rebuilt when f reports
                    // true for either.
                    val focusChanged = composerImpl.f(focusedState) or composerImpl.f(focusRequester)
                    var onFocusChanged = composerImpl.R()
                    if (focusChanged || onFocusChanged === emptyMarker) {
                        onFocusChanged = FocusStateLambda(focusRequester, focusedState, 2)
                        composerImpl.o0(onFocusChanged)
                    }
                    val focusModifier = c2.d_2.b(modifier, onFocusChanged as (Any?) -> Unit)
                    // IndexedStateLambda captures this row's value with tag 7 and the
                    // selected-index holder. It is rebuilt when the holder or the value changes by
                    // f or d.
                    val stateChanged = composerImpl.f(selectedIndex) or composerImpl.d(value)
                    var onStateChange = composerImpl.R()
                    if (stateChanged || onStateChange === emptyMarker) {
                        onStateChange = IndexedStateLambda(value, 7, selectedIndex)
                        composerImpl.o0(onStateChange)
                    }
                    val itemModifier = c2.d_2.i(focusModifier, onStateChange as (Any?) -> Unit)
                    // The same 14f radius builds both the container shape and the stroke shape, so
                    // the border follows the row outline.
                    val cornerSize = 14f
                    val shape = y5.n_2.e(l0.g_2.b(cornerSize), 6)
                    val containerColor: Long
                    if (selected) {
                        composerImpl.d0(1873340015)
                        containerColor = (composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).accent
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(1873450096)
                        containerColor = (composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).surface
                        composerImpl.p(false)
                    }
                    // The container color follows selection, while the palette accent is always
                    // passed as the second color.
                    val colors = y5.n_2.b(
                        containerColor,
                        (composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).accent,
                        composer, 0, 58
                    )
                    val focusStroke = (composerImpl.j(ThemeProvider.LocalPalette) as BorderStyle)
                        .stroke(LayoutTokenDefaults.tokens.focusBorderWidth, 1.0f)
                    val strokeShape = l0.g_2.b(cornerSize)
                    val border = y5.n_2.a(null, y5.c_2(focusStroke, strokeShape, 2), composer, 5)
                    val scale = y5.n_2.d(1.0f, 5)
                    // The click action is IndexSelectAction for this value and the selected-index
                    // holder, guarded by the same checks as the state lambda.
                    val clickChanged = composerImpl.f(selectedIndex) or composerImpl.d(value)
                    var onClick = composerImpl.R()
                    if (clickChanged || onClick === emptyMarker) {
                        onClick = IndexSelectAction(value, selectedIndex)
                        composerImpl.o0(onClick)
                    }
                    // The row content is IntContentLambda for the value, and the shape, colors,
                    // scale and border come from the values built above.
                    y5.i1_2.c(
                        onClick as () -> Unit, itemModifier, null, shape, colors, scale, border, null, null,
                        r1.x_2.d(-2000012364, IntContentLambda(value, 1), composer), composer, 805306368, 388
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
            2 -> {
                val itemScope = p1 as g0.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as h1.o_2
                val changed = (p4 as Number).toInt()
                val onOptionAction = state as Function1<*, *>
                val onOptionSelected = callback as Function1<*, *>
                val composerImpl = composer as h1.l0_2
                var flags = if ((changed and 6) == 0) {
                    changed or (if (composerImpl.f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    flags = flags or (if (!composerImpl.d(index)) 16 else 32)
                }
                val shouldRender = (flags and 0x93) != 146
                if (composerImpl.U(flags and 1, shouldRender)) {
                    val option = items[index] as SelectableOption
                    composerImpl.d0(-225740824)
                    // A chip is selected when its id equals lookup. A null lookup matches only
                    // options whose id is null.
                    val isSelected = option.id == lookup as String?
                    val selectChanged = composerImpl.f(onOptionSelected) or composerImpl.f(option)
                    var onSelect = composerImpl.R()
                    if (selectChanged || onSelect === emptyMarker) {
                        onSelect = OptionCallbackLambda(onOptionSelected, option, 0)
                        composerImpl.o0(onSelect)
                    }
                    // A plain map get, so an option id absent from slot yields null and the chip
                    // receives no entry instead of an exception.
                    val focusRequester = (slot as Map<String?, Any?>)[option.id] as c2.a0_2?
                    val sharedAction = target as () -> Unit
                    // Each chip gets two OptionCallbackLambda values over the same option: tag 0
                    // wraps callback and tag 1 wraps state.
                    val actionChanged = composerImpl.f(onOptionAction) or composerImpl.f(option)
                    var onAction = composerImpl.R()
                    if (actionChanged || onAction === emptyMarker) {
                        onAction = OptionCallbackLambda(onOptionAction, option, 1)
                        composerImpl.o0(onAction)
                    }
                    OptionChips.optionChip(
                        option, isSelected, onSelect as () -> Unit, focusRequester, sharedAction,
                        onAction as () -> Unit, composer, 0
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
            3 -> {
                val itemScope = p1 as g0.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as h1.o_2
                val changed = (p4 as Number).toInt()
                val onConnectionClick = callback as Function1<*, *>
                val composerImpl = composer as h1.l0_2
                var flags = if ((changed and 6) == 0) {
                    changed or (if (composerImpl.f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    flags = flags or (if (!composerImpl.d(index)) 16 else 32)
                }
                val shouldRender = (flags and 0x93) != 146
                if (composerImpl.U(flags and 1, shouldRender)) {
                    val connection = items[index] as ServerConnection
                    composerImpl.d0(1200825522)
                    // The title always comes from the connection label. The subtitle combines the
                    // resolved name and the current status.
                    val title = connection.label
                    val viewModel = lookup as ServerSettingsViewModel
                    // The display name from the repository's server info takes precedence.
                    // connection.name is used when no info is found or its displayName is null.
                    val serverInfo = viewModel.serverRepository.findServerInfo(connection)
                    val name = serverInfo?.displayName ?: connection.name
                    // Status is looked up by connection id in the holder's current
                    // ConnectionsState and may be null for connections without an entry.
                    val status = ((state as h1.k1_2<*>).value as ConnectionsState).statuses[connection.id]
                    val subtitle = ServerSettingsText.connectionSubtitle(connection, name, status, composer)
                    val icon = AppIcons.serverIcon()
                    // first() throws on an empty slot list. Only the connection equal to its first
                    // element (by equals) receives target, and all others use the base modifier.
                    val modifier: x1.q_2 =
                        if (connection == (slot as List<*>).first()) target as x1.q_2 else modifierCompanion
                    val clickChanged = composerImpl.f(onConnectionClick) or composerImpl.f(connection)
                    var onClick = composerImpl.R()
                    if (clickChanged || onClick === emptyMarker) {
                        // The click lambda pairs the callback with this connection under tag 15.
                        onClick = PairCallbackLambda(onConnectionClick, connection, 15)
                        composerImpl.o0(onClick)
                    }
                    // Only the title, subtitle, click lambda, modifier and server icon are
                    // supplied. The remaining arguments are nulls, zeros or false.
                    SettingsComponents.settingsItem(
                        title, subtitle, null, onClick as kotlin.jvm.functions.Function0<*>, modifier, null, false, null, null, 0L,
                        null, null, null, null, icon, null, null, 0.0f, 0L, null, composer, 0, 0, 1032164
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
            4 -> {
                val itemScope = p1 as g0.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as h1.o_2
                val changed = (p4 as Number).toInt()
                val editorState = lookup as CollectionEditorState
                val composerImpl = composer as h1.l0_2
                var flags = if ((changed and 6) == 0) {
                    changed or (if (composerImpl.f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    flags = flags or (if (!composerImpl.d(index)) 16 else 32)
                }
                val shouldRender = (flags and 0x93) != 146
                if (composerImpl.U(flags and 1, shouldRender)) {
                    val source = items[index] as CollectionSource
                    composerImpl.d0(379404973)
                    // Each safe cast is independent, and sources that are none of these types
                    // leave all three null.
                    val addonSource = source as? AddonCatalogCollectionSource
                    val tmdbSource = source as? TmdbCollectionSource
                    val traktSource = source as? TraktCollectionSource
                    // A catalog matches only when the addon id, catalog id and types (via
                    // catalogTypesMatch) all agree. The first match in editorState.catalogs wins.
                    val catalog: CatalogEntry? = if (addonSource != null) {
                        editorState.catalogs.firstOrNull { entry ->
                            entry.addonId == addonSource.addonId &&
                                catalogTypesMatch(entry.type, addonSource.type) &&
                                entry.catalogId == addonSource.catalogId
                        }
                    } else {
                        null
                    }
                    // Fall back to the catalog key built from the id's part before the first comma.
                    val details: CatalogDetails? = if (addonSource != null) {
                        val catalogKey = collectionCatalogKey(addonSource.addonId, addonSource.type, addonSource.catalogId)
                        // For a catalogId such as "top,extra", the second lookup uses "top". With
                        // no comma, substringBefore returns the whole id, so the second lookup
                        // repeats the first key.
                        editorState.catalogDetails[catalogKey]
                            ?: editorState.catalogDetails[
                                collectionCatalogKey(
                                    addonSource.addonId,
                                    addonSource.type,
                                    addonSource.catalogId.substringBefore(",")
                                )
                            ]
                    } else {
                        null
                    }
                    // Only addon sources can be marked missing, and only when neither a catalog
                    // entry nor details were found. TMDB and Trakt sources are never missing.
                    val isMissing = addonSource != null && catalog == null && details == null
                    val sourceKey = CollectionEditorScreen.sourceKey(source)
                    val focusRequesters = slot as Map<String, Any?>
                    // The slot map is checked first. When sourceKey has no entry, the result comes
                    // from a_2.d called with the key and the map.
                    val focusRequester = (focusRequesters[sourceKey]
                        ?: kotlinx.coroutines.internal.a_2.d(sourceKey, focusRequesters)) as c2.a0_2
                    // An explicit genre on the source wins. Otherwise the select-genre string is
                    // used when the matched catalog requires a genre, and the all-genres string is
                    // used in every other case, including non-addon sources.
                    val genre = addonSource?.genre ?: if (catalog != null && catalog.genreRequired) {
                        v1.w_2.l(composerImpl, 380142834, R.string.collections_editor_select_genre, composer, false)
                    } else {
                        v1.w_2.l(composerImpl, 380243956, R.string.collections_editor_all_genres, composer, false)
                    }
                    // Lowercasing with Locale.ROOT makes the match case-insensitive regardless of
                    // device locale, so "Series" and "TV" both map to the series label.
                    val typeKey = addonSource?.type?.lowercase(Locale.ROOT)
                    val typeLabel = when (typeKey) {
                        "movie" -> v1.w_2.l(composerImpl, 12272371, R.string.type_movie, composer, false)
                        "tv", "series" -> v1.w_2.l(composerImpl, 12274740, R.string.type_series, composer, false)
                        else -> {
                            composerImpl.d0(12277369)
                            composerImpl.p(false)
                            // Unknown types show the raw type string unchanged. Non-addon sources
                            // get an empty label, and the empty d0/p pair keeps this branch paired
                            // like the other two.
                            addonSource?.type ?: ""
                        }
                    }
                    // Genres count as available only for an addon source whose matched catalog has
                    // a non-empty genres list.
                    val hasGenres = addonSource != null && catalog != null && !catalog.genres.isNullOrEmpty()
                    val cornerRadius = ThemeRadiiDefaults.defaultRadii.md
                    val shape = l0.g_2.b(cornerRadius)
                    val colors = y5.g1_2.a(
                        (composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).surface,
                        0L, composer, 0, 2
                    )
                    val border: y5.c_2
                    // Missing sources get a border from the palette error color passed through
                    // e2.z_2.b with 0.5f at the token border width. All other sources use
                    // y5.c_2.d.
                    if (isMissing) {
                        composerImpl.d0(12289581)
                        val borderWidth = LayoutTokenDefaults.tokens.borderWidth
                        val stroke = y.n_2.a(
                            e2.z_2.b((composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).error, 0.5f),
                            borderWidth
                        )
                        val strokeShape = l0.g_2.b(cornerRadius)
                        border = y5.c_2(stroke, strokeShape, 2)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(12296852)
                        composerImpl.p(false)
                        border = y5.c_2.d
                    }
                    val modifier = androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f)
                    // These three casts hold only when the instance came from the seven-argument
                    // constructor, which types target as CollectionEditorViewModel and callback as
                    // the holder.
                    val viewModel = target as CollectionEditorViewModel
                    val folder = state as CollectionFolder
                    val editorStateHolder = callback as h1.k1_2<*>
                    // CollectionSourceContent receives every derived value plus the index, entry,
                    // folder and holders, so this branch only resolves data and styling and leaves
                    // the row body to it.
                    y5.i1_2.i(
                        modifier, shape, colors, border,
                        r1.x_2.d(
                            364806421,
                            CollectionSourceContent(
                                catalog, tmdbSource, traktSource, details, addonSource, isMissing, editorState,
                                typeLabel, hasGenres, genre, viewModel, index, focusRequester, folder,
                                editorStateHolder
                            ),
                            composer
                        ),
                        composer, 34
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                val itemScope = p1 as g0.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as h1.o_2
                val changed = (p4 as Number).toInt()
                // The folder holder and view model are captured by the folder action lambda below.
                val folderState = lookup as h1.k1_2<*>
                val viewModel = target as CollectionEditorViewModel
                val composerImpl = composer as h1.l0_2
                var flags = if ((changed and 6) == 0) {
                    changed or (if (composerImpl.f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    flags = flags or (if (composerImpl.d(index)) 32 else 16)
                }
                val shouldRender = (flags and 0x93) != 146
                if (composerImpl.U(flags and 1, shouldRender)) {
                    val folder = items[index] as CollectionFolder
                    composerImpl.d0(-430215103)
                    // Entries are looked up by folder id. An unknown id takes the a_2.d path with
                    // that id and map, as in the source rows.
                    val focusRequesters = slot as Map<String, Any?>
                    val folderId = folder.id
                    val focusRequester = (focusRequesters[folderId]
                        ?: kotlinx.coroutines.internal.a_2.d(folderId, focusRequesters)) as c2.a0_2
                    // The same large spacing value is passed to three of the padding arguments,
                    // and 0.0f to the remaining one.
                    val spacing = LayoutTokenDefaults.tokens.large
                    val paddedModifier = e0.b_2.y(modifierCompanion, spacing, 0.0f, spacing, spacing, 2)
                    val measurePolicy = e0.q_2.d(x1.b_2.a, false)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = x1.a_2.c(composer, paddedModifier)
                    val nodeFactory = x2.i_2.b
                    // Emit the box layout node that wraps the folder row.
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    h1.i_2.E(composer, measurePolicy, x2.i_2.f)
                    h1.i_2.E(composer, localMap, x2.i_2.e)
                    h1.i_2.E(composer, compositeKeyHash, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, materialized, x2.i_2.d)
                    // isLast reads the folder count from the state holder's current value. A
                    // single folder makes index 0 both first and last; with three folders, index 2
                    // is last.
                    val isFirst = index == 0
                    val isLast = index == ((state as h1.k1_2<*>).value as CollectionEditorState).folders.size - 1
                    // The folder action is rebuilt when f reports true for the holder or folder,
                    // or h for the view model. It captures all three with tag 6.
                    val folderChanged = composerImpl.f(folderState) or composerImpl.f(folder) or composerImpl.h(viewModel)
                    var onFolderAction = composerImpl.R()
                    if (folderChanged || onFolderAction === emptyMarker) {
                        onFolderAction = TripleCallbackLambda(folder, viewModel, folderState, 6)
                        composerImpl.o0(onFolderAction)
                    }
                    // The select callback is guarded only by f(folder), though it also captures
                    // the editor state holder from callback.
                    val folderOnlyChanged = composerImpl.f(folder)
                    var onFolderSelect = composerImpl.R()
                    if (folderOnlyChanged || onFolderSelect === emptyMarker) {
                        val editorStateHolder = callback as h1.k1_2<*>
                        onFolderSelect = CallbackInvoker(folder, editorStateHolder, 26)
                        composerImpl.o0(onFolderSelect)
                    }
                    val viewModelChanged = composerImpl.h(viewModel)
                    // The xor flips the 16 and 32 bits. Flags holding 32 give 16 and flags holding
                    // 16 give 32, neither above 32, so d(index) runs only when bit 64 is set.
                    // Flags with bit 32 set and 16 clear always force a rebuild.
                    val indexFlags = (flags and 0x70) xor 0x30
                    val moveUpInvalid = viewModelChanged or
                        (indexFlags > 32 && composerImpl.d(index) || (flags and 0x30) == 32)
                    var onMoveUp = composerImpl.R()
                    if (moveUpInvalid || onMoveUp === emptyMarker) {
                        // Move-up and move-down use the same view model and index but distinct
                        // RowActions tags, 5 and 6, under identical rebuild conditions.
                        onMoveUp = RowActions(viewModel, index, 5)
                        composerImpl.o0(onMoveUp)
                    }
                    val viewModelChangedAgain = composerImpl.h(viewModel)
                    val moveDownInvalid =
                        (indexFlags > 32 && composerImpl.d(index) || (flags and 0x30) == 32) or viewModelChangedAgain
                    var onMoveDown = composerImpl.R()
                    if (moveDownInvalid || onMoveDown === emptyMarker) {
                        onMoveDown = RowActions(viewModel, index, 6)
                        composerImpl.o0(onMoveDown)
                    }
                    CollectionEditorScreen.folderRow(
                        folder, isFirst, isLast, focusRequester, onFolderAction as () -> Unit,
                        onFolderSelect as () -> Unit, onMoveUp as () -> Unit, onMoveDown as () -> Unit, composer, 0
                    )
                    // p(true) closes the layout node emitted above, and the following p(false)
                    // closes the d0 opened for this folder row. Their order must stay as shown.
                    composerImpl.p(true)
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
        }
        // Every branch returns Unit, as a Function4 returning Any? requires.
        return Unit
    }
}
