/*
 * Renders one item of a lazy list or grid. invoke receives the item scope, the index, the composer
 * and the change flags, and the kind fixed at construction picks which of seven item types is
 * drawn. The same fields (items, state, selectedItems, extra, payload) hold different types for
 * each kind, and each branch casts them, so a kind that does not match its constructor arguments
 * fails with ClassCastException only when the item is rendered. Every branch follows the same
 * path: it builds a dirty mask from the incoming flags, tests it, reads items[index], reuses or
 * rebuilds its cached callbacks, and then calls the renderer for that item type.
 */
package app.ui

import app.design.tokens.ThemeRadiiDefaults
import app.design.tokens.LayoutTokenDefaults
import catalogs.CatalogRow
import catalogs.CatalogsUiState
import catalogs.CatalogsViewModel
import collection.CollectionItem
import collection.CollectionItemCard
import collection.CollectionViewModel
import collection.ItemClickHandler
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.SysalinTrCatalog
import components.FocusTracker
import components.ServerSetupState
import components.SettingsRows
import filters.FilterChips
import filters.FilterOption
import filters.FilterState
import filters.OptionClick
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import model.SourceItem
import rows.ItemLongClickHandler
import servers.ServerProvider
import sources.SourceClickHandler
import sources.SourceRow
import sources.SourcesUiState
import sources.SourcesViewModel
import app.controls.StateSetter
import app.design.tokens.Borders
import app.design.tokens.LocalBorders
import app.design.tokens.LocalColors
import app.design.tokens.ThemeColors

/** Item content of several lazy lists and grids; [kind] selects which one is rendered. */
class ActionBar : Function4<Any?, Any?, Any?, Any?, Unit> {
    /**
     * Picks the branch in invoke: 0 is a color swatch, 1 a source row, 2 a catalog row, 3 a server
     * provider row, 4 a collection card and 5 a string filter chip. Any other value falls to the
     * FilterOption chip branch.
     */
    val kind: Int
    /**
     * Indexed by the index argument of invoke. Each element is cast to the type that the kind
     * expects, and an index outside the list throws.
     */
    val items: List<*>
    /**
     * The role of this field and of the next three depends on kind. For example, state is a List
     * in kinds 0 and 3, a view model in kinds 1 and 4, a Map in kind 2, a Ref.IntRef in kind 5 and
     * a FilterState otherwise.
     */
    val state: Any?
    val selectedItems: Any?
    val extra: Any?
    val payload: Any?

    constructor(items: List<*>, state: Any?, selectedItems: Any?, extra: h1.k1_2<Any?>?, payload: Any?, kind: Int) {
        // The caller chooses kind here. extra is typed h1.k1_2, which is the type that kinds 0, 1,
        // 2, 3 and the FilterOption branch cast it to.
        this.kind = kind
        this.items = items
        this.state = state
        this.selectedItems = selectedItems
        this.extra = extra
        this.payload = payload
    }

    /**
     * Takes payload before extra and types extra as h1.e3_2, which is the type that kind 4 casts
     * it to. Both constructors store the same fields.
     */
    constructor(items: List<*>, state: Any?, selectedItems: Any?, payload: Any?, extra: h1.e3_2<Any?>?, kind: Int) {
        this.kind = kind
        this.items = items
        this.state = state
        this.selectedItems = selectedItems
        this.payload = payload
        this.extra = extra
    }

    /**
     * Always sets kind 5. The parameter types match what that branch casts: the IntRef is read as
     * state, the String as the selected option, the Function1 as the click callback and c2.a0_2 as
     * the focus requester for the first chip.
     */
    constructor(
        items: List<*>,
        state: Ref.IntRef?,
        payload: String?,
        extra: Function1<*, *>?,
        selectedItems: c2.a0_2?,
    ) {
        this.kind = 5
        this.items = items
        this.state = state
        this.payload = payload
        this.extra = extra
        this.selectedItems = selectedItems
    }

    /**
     * None of the four arguments is typed. Each branch casts them itself: scope to its item scope
     * type, indexArg and changedArg to Number and then Int, and composerArg to h1.o_2 and then
     * h1.l0_2.
     */
    override fun invoke(
        scope: Any?,
        indexArg: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ) {
        // Every branch uses modifier as its base and compares each cached callback from R() with
        // empty. A new callback is built and stored through o0 only when they are equal or when an
        // input check returns true.
        val modifier: x1.q_2 = x1.n_2.b
        val empty = h1.n_2.a
        when (kind) {
            0 -> {
                val itemScope = scope as g0.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as h1.o_2
                val changed = (changedArg as Number).toInt()
                val focusedState = extra as h1.k1_2<Any?>
                val focusRequester = selectedItems as c2.a0_2
                // The dirty mask fills in only the slots that the caller left at zero. Worked
                // example: changed = 0 with f(itemScope) false gives 2. Then d(index) false adds
                // 16, so dirty is 18.
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (!(composer as h1.l0_2).f(itemScope)) 2 else 4)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (!(composer as h1.l0_2).d(index)) 16 else 32)
                }
                // Rendering is skipped only when the masked value is exactly 146. Worked example:
                // changed = 128 leaves both slots empty, false checks add 2 and 16, dirty becomes
                // 146, and shouldRender is false. With dirty 18, 18 and 0x93 is 18, so
                // shouldRender is true.
                val shouldRender = (dirty and 0x93) != 146
                val impl = composer as h1.l0_2
                if (impl.U(dirty and 1, shouldRender)) {
                    val swatch = items[index] as ColorSwatch
                    impl.d0(-1688566112)
                    // If state is empty, firstOrNull gives null, so no swatch counts as first.
                    // Only a swatch equal to the first element gets the extra payload modifier.
                    val isFirst = swatch == (state as List<*>).firstOrNull()
                    // The focus handler is rebuilt when either the focus requester or the focused
                    // state reports a change through f.
                    val invalid = impl.f(focusRequester) or impl.f(focusedState)
                    var onFocus = impl.R()
                    if (invalid || onFocus == empty) {
                        onFocus = FocusChangeHandler(focusRequester, focusedState, 3)
                        impl.o0(onFocus)
                    }
                    // The focus handler is applied first. The payload requester modifier is
                    // chained on only for the first swatch; every other swatch chains the plain
                    // modifier.
                    val swatchModifier = c2.d_2.b(modifier, onFocus as Function1<*, *>)
                        .d(if (isFirst) c2.d_2.d(modifier, payload as c2.a0_2) else modifier)
                    val shape = y5.n_2.e(l0.g_2.b(14f), 6)
                    val colors = y5.n_2.b(swatch.color, swatch.color, composer, 0, 58)
                    val borderStroke = (impl.j(LocalBorders) as Borders).border(LayoutTokenDefaults.tokens.borderWidth, 1.0f)
                    // The corner value 14f is the same one passed to the swatch shape above, so
                    // the border outline follows the shape.
                    val cornerShape = l0.g_2.b(14f)
                    val border = y5.n_2.a(null, y5.c_2(borderStroke, cornerShape, 2), composer, 5)
                    val scale = y5.n_2.d(1.03f, 5)
                    // This click callback has no input checks. It is stored once when R() returns
                    // empty and reused after that.
                    var onClick = impl.R()
                    if (onClick == empty) {
                        onClick = SwatchActions.onClick
                        impl.o0(onClick)
                    }
                    y5.i1_2.c(
                        onClick as Function0<*>, swatchModifier, null, shape, colors, scale, border, null, null,
                        r1.x_2.d(-1850072222, ItemContent(swatch, 1), composer), composer, 805306374, 388,
                    )
                    impl.p(false)
                } else {
                    impl.X()
                }
            }
            1 -> {
                val itemScope = scope as h0.l
                val index = (indexArg as Number).toInt()
                val composer = composerArg as h1.o_2
                val changed = (changedArg as Number).toInt()
                val onSelect = selectedItems as Function1<*, *>
                val viewModel = state as SourcesViewModel
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (!(composer as h1.l0_2).f(itemScope)) 2 else 4)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (!(composer as h1.l0_2).d(index)) 16 else 32)
                }
                val shouldRender = (dirty and 0x93) != 146
                val impl = composer as h1.l0_2
                if (impl.U(dirty and 1, shouldRender)) {
                    val source = items[index] as SourceItem
                    impl.d0(-1749514240)
                    // extra holds the current SourcesUiState, and payload is handed to the click
                    // handler untouched.
                    val selectedKey = ((extra as h1.k1_2<Any?>).value as SourcesUiState).selectedKey
                    // A null selectedKey means no row is selected. Otherwise a row is selected
                    // when selectedKey contains its source key.
                    val isSelected = selectedKey != null && selectedKey.contains(source.key)
                    // The handler captures source, viewModel and onSelect, so it is rebuilt when
                    // any of those checks returns true.
                    val invalid = impl.f(source) or impl.h(viewModel) or impl.f(onSelect)
                    var onClick = impl.R()
                    if (invalid || onClick == empty) {
                        onClick = SourceClickHandler(source, viewModel, onSelect, payload as h1.k1_2<Any?>, 1)
                        impl.o0(onClick)
                    }
                    SourceRow.render(source, isSelected, onClick as Function0<*>, composer, 0)
                    impl.p(false)
                } else {
                    impl.X()
                }
            }
            2 -> {
                val viewModel = selectedItems as CatalogsViewModel
                val itemScope = scope as g0.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as h1.o_2
                val changed = (changedArg as Number).toInt()
                // uiState is read four times below for different CatalogsUiState fields within
                // this single render.
                val uiState: h1.e3_2<Any?> = extra as h1.k1_2<Any?>
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as h1.l0_2).f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (!(composer as h1.l0_2).d(index)) 16 else 32)
                }
                val shouldRender = (dirty and 0x93) != 146
                val impl = composer as h1.l0_2
                if (impl.U(dirty and 1, shouldRender)) {
                    val catalog = items[index] as SysalinTrCatalog
                    impl.d0(-1853082916)
                    val addons = state as Map<*, *>
                    val selected = (uiState.value as CatalogsUiState).installedManifestUrls
                    // Only the catalog whose id equals installingId is passed as true in this
                    // position. Every other row gets false.
                    val isExpanded = (uiState.value as CatalogsUiState).installingId == catalog.id
                    // A catalog with no entry in catalogContents renders with an empty list rather
                    // than null.
                    val contents = (uiState.value as CatalogsUiState).catalogContents[catalog.id] as List<*>?
                    val catalogItems = contents ?: emptyList<Any?>()
                    val isLoading = (uiState.value as CatalogsUiState).loadingCatalogContents.contains(catalog.id)
                    // Unlike the other callbacks here, this one is not keyed on any input. It is
                    // created only when R() returns empty and wraps payload in a StateSetter with
                    // code 4.
                    var onExpand = impl.R()
                    if (onExpand == empty) {
                        onExpand = StateSetter(4, payload as h1.k1_2<Any?>)
                        impl.o0(onExpand)
                    }
                    val expandHandler = onExpand as Function1<*, *>
                    // Both bound references point at viewModel, so each one is re-bound when
                    // h(viewModel) returns true. Otherwise the cached reference is reused.
                    val loadChanged = impl.h(viewModel)
                    var onLoad = impl.R()
                    if (loadChanged || onLoad == empty) {
                        val reference: (SysalinTrCatalog, Boolean) -> Unit = viewModel::loadCatalogContents
                        impl.o0(reference)
                        onLoad = reference
                    }
                    val loadHandler = onLoad as Function2<*, *, *>
                    val removeChanged = impl.h(viewModel)
                    var onRemove = impl.R()
                    if (removeChanged || onRemove == empty) {
                        val reference: (SysalinTrCatalog) -> Unit = viewModel::removeCatalog
                        impl.o0(reference)
                        onRemove = reference
                    }
                    CatalogRow.render(
                        catalog, addons, selected, isExpanded, catalogItems, isLoading, expandHandler, loadHandler,
                        onRemove as Function1<*, *>, composer, 1572864,
                    )
                    impl.p(false)
                } else {
                    impl.X()
                }
            }
            3 -> {
                val itemScope = scope as g0.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as h1.o_2
                val changed = (changedArg as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as h1.l0_2).f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (!(composer as h1.l0_2).d(index)) 16 else 32)
                }
                val shouldRender = (dirty and 0x93) != 146
                val impl = composer as h1.l0_2
                if (impl.U(dirty and 1, shouldRender)) {
                    val formatArgs = arrayOfNulls<Any>(1)
                    val provider = items[index] as ServerProvider
                    impl.d0(-358216885)
                    val title = provider.displayName
                    formatArgs[0] = provider.displayName
                    // The description string resource is formatted with one argument, the provider
                    // display name, which is also used as the title.
                    val description = u6.g_2.M(R.string.servers_add_description, formatArgs, composer)
                    val id = provider.id
                    // Two known provider ids map to bundled raw logo resources. Any other id
                    // passes null, so the row has no logo.
                    val logo: Int? = if (id == "jellyfin") {
                        R.raw.jellyfin_logo
                    } else if (id == "emby") {
                        R.raw.emby_logo
                    } else {
                        null
                    }
                    // The payload modifier goes only to the first available provider, and only
                    // while the state list is empty. Because && short-circuits, providers.first()
                    // runs only in that case, and it throws if the providers list is empty.
                    val rowModifier = if ((state as List<*>).isEmpty() &&
                        provider == (selectedItems as ServerSetupState).available.providers.first()
                    ) {
                        payload as x1.q_2
                    } else {
                        modifier
                    }
                    // The click action is keyed only on provider. extra is captured when the
                    // action is built and is not checked afterwards.
                    val providerChanged = impl.h(provider)
                    var onClick = impl.R()
                    if (providerChanged || onClick == empty) {
                        onClick = ItemAction(provider, extra as h1.k1_2<Any?>, 16)
                        impl.o0(onClick)
                    }
                    SettingsRows.actionRow(
                        title, description, null, onClick as Function0<*>, rowModifier, null, false, null, null, 0L,
                        null, null, null, null, null, null, logo, 0.0f, 0L, null, composer, 0, 0, 983012,
                    )
                    impl.p(false)
                } else {
                    impl.X()
                }
            }
            4 -> {
                val itemScope = scope as g0.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as h1.o_2
                val changed = (changedArg as Number).toInt()
                val listState = payload as g0.e0_2
                val coroutineScope = selectedItems as CoroutineScope
                val viewModel = state as CollectionViewModel
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as h1.l0_2).f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    // This has the same effect as the other branches, written the other way round:
                    // d(index) true adds 32 and false adds 16.
                    dirty = dirty or (if ((composer as h1.l0_2).d(index)) 32 else 16)
                }
                val shouldRender = (dirty and 0x93) != 146
                val impl = composer as h1.l0_2
                if (impl.U(dirty and 1, shouldRender)) {
                    val item = items[index] as CollectionItem
                    impl.d0(-2073176064)
                    val clickInputsChanged = impl.h(viewModel) or impl.f(item) or impl.h(coroutineScope) or
                        impl.f(listState)
                    // Decides whether the index part of the mask forces a new click handler.
                    // Worked example: if the caller passed 32 in that slot, then (dirty and 0x30)
                    // == 32 holds. If it passed 16 with bit 64 clear, 16 xor 48 is 32, which is
                    // not above 32, so the index adds nothing. A 64 in that slot gives 112, so
                    // d(index) is consulted.
                    val indexBits = (dirty and 0x70) xor 0x30
                    val invalidClick = ((indexBits > 32 && impl.d(index)) || (dirty and 0x30) == 32) or
                        clickInputsChanged
                    var onClick = impl.R()
                    if (invalidClick || onClick == empty) {
                        onClick = ItemClickHandler(viewModel, item, coroutineScope, listState, index)
                        impl.o0(onClick)
                    }
                    val clickHandler = onClick as Function0<*>
                    // The long-click handler uses the same inputs as the click handler and also
                    // checks extra, which only this handler captures.
                    val invalidLongClick = impl.h(viewModel) or impl.f(item) or impl.h(coroutineScope) or
                        impl.f(listState) or ((indexBits > 32 && impl.d(index)) || (dirty and 0x30) == 32) or
                        impl.f(extra as h1.e3_2<Any?>)
                    var onLongClick = impl.R()
                    if (invalidLongClick || onLongClick == empty) {
                        onLongClick = ItemLongClickHandler(
                            viewModel, item, coroutineScope, listState, index, extra as h1.e3_2<Any?>,
                        )
                        impl.o0(onLongClick)
                    }
                    val longClickHandler = onLongClick as Function0<*>
                    // The secondary action captures only viewModel and item, so changes to the
                    // scope, list state or index do not rebuild it.
                    val invalidAction = impl.h(viewModel) or impl.f(item)
                    var onAction = impl.R()
                    if (invalidAction || onAction == empty) {
                        onAction = ItemAction(viewModel, item, 24)
                        impl.o0(onAction)
                    }
                    CollectionItemCard.render(item, clickHandler, longClickHandler, onAction as Function0<*>, composer, 0)
                    impl.p(false)
                } else {
                    impl.X()
                }
            }
            5 -> {
                val itemScope = scope as g0.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as h1.o_2
                val changed = (changedArg as Number).toInt()
                val onSelect = extra as Function1<*, *>
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as h1.l0_2).f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (!(composer as h1.l0_2).d(index)) 16 else 32)
                }
                val shouldRender = (dirty and 0x93) != 146
                val impl = composer as h1.l0_2
                if (impl.U(dirty and 1, shouldRender)) {
                    val option = items[index] as String
                    impl.d0(-1900218543)
                    // Only index 0 gets the focus requester, and only while the IntRef element is
                    // 0. Every other chip uses the plain modifier.
                    val isFirst = (state as Ref.IntRef).element == 0 && index == 0
                    // A null payload matches no option, so then no chip is selected.
                    val isSelected = (payload as String?) == option
                    val invalid = impl.f(onSelect) or impl.f(option)
                    var onClick = impl.R()
                    if (invalid || onClick == empty) {
                        // The handler captures option and onSelect and is rebuilt when either
                        // check returns true.
                        onClick = OptionClick(option, 0, onSelect)
                        impl.o0(onClick)
                    }
                    FilterChips.chip(
                        option,
                        isSelected,
                        onClick as Function0<*>,
                        if (isFirst) c2.d_2.d(modifier, selectedItems as c2.a0_2) else modifier,
                        composer,
                        0,
                    )
                    impl.p(false)
                } else {
                    impl.X()
                }
            }
            else -> {
                val itemScope = scope as g0.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as h1.o_2
                val changed = (changedArg as Number).toInt()
                val onSelect = payload as Function1<*, *>
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as h1.l0_2).f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (!(composer as h1.l0_2).d(index)) 16 else 32)
                }
                val shouldRender = (dirty and 0x93) != 146
                val impl = composer as h1.l0_2
                if (impl.U(dirty and 1, shouldRender)) {
                    val option = items[index] as FilterOption
                    impl.d0(-1249922726)
                    val isSelected = (state as FilterState).selectedOption == option
                    // Every option in items must have an entry in this map; a missing one makes !!
                    // throw NullPointerException.
                    val requester = (selectedItems as Map<*, *>)[option]!!
                    val focusModifier = c2.d_2.d(modifier, requester as c2.a0_2)
                    // The focus tracker is keyed only on the option ordinal. The extra state it
                    // captures is not checked.
                    val ordinalChanged = impl.d(option.ordinal)
                    var onFocus = impl.R()
                    if (ordinalChanged || onFocus == empty) {
                        onFocus = FocusTracker(option, extra as h1.k1_2<Any?>, 23)
                        impl.o0(onFocus)
                    }
                    val chipModifier = c2.d_2.i(focusModifier, onFocus as Function1<*, *>)
                    val containerColor: Long
                    // A selected chip fills its container from accent, passed through e2.z_2.b
                    // with 0.3f. An unselected chip uses the surface color directly.
                    if (isSelected) {
                        impl.d0(1068073707)
                        containerColor = e2.z_2.b((impl.j(LocalColors) as ThemeColors).accent, 0.3f)
                    } else {
                        impl.d0(1068075047)
                        containerColor = (impl.j(LocalColors) as ThemeColors).surface
                    }
                    // The p(false) that follows each if/else pairs with whichever d0 call that
                    // branch made, so both paths make the same number of calls.
                    impl.p(false)
                    val contentColor: Long
                    if (isSelected) {
                        impl.d0(1068077826)
                        contentColor = (impl.j(LocalColors) as ThemeColors).accent
                    } else {
                        impl.d0(1068078886)
                        contentColor = (impl.j(LocalColors) as ThemeColors).textMuted
                    }
                    impl.p(false)
                    val colorsLocal = LocalColors
                    val colors = y5.g_2.b(
                        containerColor,
                        contentColor,
                        (impl.j(colorsLocal) as ThemeColors).focusedSurface,
                        (impl.j(colorsLocal) as ThemeColors).focusedText,
                        0L,
                        0L,
                        composer,
                        240,
                    )
                    val shape = y5.g_2.d(l0.g_2.b(ThemeRadiiDefaults.defaultRadii.full), 30)
                    val scale = y5.g_2.c(1.0f, 29)
                    // The click action is rebuilt when onSelect changes or the option ordinal
                    // changes, and passes the option to onSelect through ItemAction code 27.
                    val invalid = impl.f(onSelect) or impl.d(option.ordinal)
                    var onClick = impl.R()
                    if (invalid || onClick == empty) {
                        onClick = ItemAction(onSelect, option, 27)
                        impl.o0(onClick)
                    }
                    y5.i1_2.a(
                        onClick as Function0<*>, chipModifier, false, scale, shape, colors, null, null,
                        r1.x_2.d(-1442852215, ItemContent(option, 9), composer), composer, 0, 384, 3884,
                    )
                    impl.p(false)
                } else {
                    impl.X()
                }
            }
        }
    }
}
