/*
 * Draws one lazy-list row per call. invoke takes an item scope, an index, a composer and an Int of
 * changed flags, reads the element of items at that index, and draws a row chosen by kind. The
 * three constructors only fill the five fields. Kind 7, which the four-argument constructor sets,
 * and any other value outside 0 to 6 go to the final branch. Every branch runs in the same order:
 * build dirty bits, call X() when U returns false, and otherwise call d0, build or reuse click
 * callbacks, draw the row and end with p(false).
 */
package app.ui

import android.content.Context
import app.actions.ButtonScreen
import app.actions.ScraperListState
import app.actions.ScraperViewModel
import app.catalog.CatalogEntry as CatalogItem
import app.catalog.CatalogSource
import app.common.SelectionClickLambda
import app.design.tokens.BorderScheme
import app.design.tokens.StrokeDefaults
import app.design.tokens.ColorScheme
import app.design.tokens.ThemeProvider
import app.home.ItemSelectLambda
import app.profile.ui.ProfileCards
import app.profile.ui.ProfileIdStateLambda
import app.scrapers.ScraperOpenLambda
import app.scrapers.ScraperToggleLambda
import app.cloud.ClickEvent
import app.ui.settings.FocusLabelLambda
import app.home.OptionItem
import app.home.OptionRows
import app.ui.settings.ScreenItemSelection
import app.ui.settings.ToggleItems
import app.ui.settings.TrailerListState
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.UserProfile

/**
 * Item content for lazy lists; [kind] selects which row is rendered for the
 * entry of [items] at the given index.
 */
class ContentLambda : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Chooses the branch in invoke: 0 to 6 each pick a row type, and every other value, including
     * the 7 set by the four-argument constructor, takes the last branch.
     */
    val kind: Int
    /**
     * Each branch casts the elements when invoke runs: Int for 0, OptionItem for 1, CatalogItem
     * for 2 (and the list itself must be an ArrayList), ScraperInfo for 3, UserProfile for 4,
     * ClickEvent for 5, String for 6, and a Pair of two Strings otherwise. A mismatch throws
     * ClassCastException.
     */
    val items: List<*>
    /**
     * Usually the c2.a0_2 passed through c2.d_2.d to one chosen row, but kind 2 reads it as the
     * CatalogSource and kind 3 as the Android Context.
     */
    val extra: Any?
    val state: Any?
    val callback: Any?

    constructor(
        items: List<*>,
        focusRequester: c2.a0_2?,
        selectedKeyState: h1.k1_2<*>?,
        targetState: h1.k1_2<*>?,
    ) {
        // In the last branch, state holds the selected-key state and callback the target state
        // that both go into ItemSelectLambda, and extra goes to the first row only.
        kind = 7
        this.items = items
        this.extra = focusRequester
        this.state = selectedKeyState
        this.callback = targetState
    }

    /**
     * General form. Arguments must have the types that the branch for kind casts them to, because
     * nothing checks them until invoke runs.
     */
    constructor(items: List<*>, state: Any?, extra: Any?, callback: Any?, kind: Int) {
        this.kind = kind
        this.items = items
        this.state = state
        this.extra = extra
        this.callback = callback
    }

    /**
     * Same fields as the previous constructor but in a different order: the Function1 comes third
     * and lands in callback, and the requester comes fourth and lands in extra.
     */
    constructor(items: List<*>, state: Any?, callback: Function1<*, *>?, focusRequester: c2.a0_2?, kind: Int) {
        this.kind = kind
        this.items = items
        this.state = state
        this.callback = callback
        this.extra = focusRequester
    }

    /**
     * Every branch casts the parameters to g0.c_2, an Int index, h1.o_2 and an Int of changed
     * flags, then returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // baseModifier is where each row's modifier starts. emptyMarker is compared by identity
        // with values read from R(), and a match means no value has been stored yet, so one is
        // built.
        val baseModifier = x1.n_2.b
        val emptyMarker = h1.n_2.a
        when (kind) {
            0 -> {
                val itemScope = p1 as g0.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as h1.o_2
                val changed = (p4 as Number).toInt()
                val onSelect = callback as Function1<*, *>
                val selectedId = state as Int?
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as h1.l0_2).f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as h1.l0_2).d(index)) 32 else 16)
                }
                val composerImpl = composer as h1.l0_2
                // The second argument is false only when bits 128, 16 and 2 are set and bit 1 is
                // clear. For changed = 146 both checks above are skipped, dirty stays 146, and 146
                // and 0x93 is 146, so X() runs. For changed = 0 with f and d both true, dirty is
                // 36, and 36 and 0x93 is 0, so the row is drawn.
                if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
                    val option = (items[index] as Number).toInt()
                    composerImpl.d0(2055016678)
                    // A null selectedId matches no row. Every row whose value equals selectedId
                    // gets the c2.a0_2 from extra, so duplicate values in items would each get it.
                    val isSelected = selectedId != null && option == selectedId
                    val modifier = if (isSelected) c2.d_2.d(baseModifier, extra as c2.a0_2) else baseModifier
                    // A new OptionClickLambda is built and passed to o0 when f(onSelect) or
                    // d(option) returns true, or when nothing is stored yet. Otherwise the stored
                    // one is reused.
                    val invalid = composerImpl.f(onSelect) or composerImpl.d(option)
                    var onClick = composerImpl.R()
                    if (invalid || onClick === emptyMarker) {
                        onClick = OptionClickLambda(option, 0, onSelect)
                        composerImpl.o0(onClick)
                    }
                    // Selected rows use accent with onAccent text, and all others use surface with
                    // textSecondary. Each d0 call in these branches is paired with the p(false)
                    // that follows it.
                    val containerColor: Long
                    if (!isSelected) {
                        composerImpl.d0(2055601027)
                        containerColor = (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).surface
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(2055496712)
                        containerColor = (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).accent
                        composerImpl.p(false)
                    }
                    val contentColor: Long
                    if (!isSelected) {
                        composerImpl.d0(2055886630)
                        contentColor = (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).textSecondary
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(2055780486)
                        contentColor = (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).onAccent
                        composerImpl.p(false)
                    }
                    y5.i1_2.a(
                        onClick as Function0<*>, modifier, false, null, null,
                        y5.g_2.b(containerColor, contentColor, 0L, 0L, 0L, 0L, composer, 252), null,
                        null, r1.x_2.d(705722759, OptionLabelLambda(option, 0), composer), composer, 0, 384, 3964,
                    )
                    // Pairs with the d0 call made before this row was built.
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
                val onSelect = callback as Function1<*, *>
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as h1.l0_2).f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as h1.l0_2).d(index)) 32 else 16)
                }
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
                    val option = items[index] as OptionItem
                    composerImpl.d0(-1821344866)
                    // Plain equality: a null state selects no row unless some OptionItem id is
                    // itself null.
                    val isSelected = option.id == state as String?
                    val title = option.title
                    val subtitle = option.subtitle
                    // The CallbackInvoker with selector 7 is rebuilt when f reports a change in
                    // onSelect or in the OptionItem, so it always holds the current item.
                    val invalid = composerImpl.f(onSelect) or composerImpl.f(option)
                    var onClick = composerImpl.R()
                    if (invalid || onClick === emptyMarker) {
                        onClick = CallbackInvoker(onSelect, option, 7)
                        composerImpl.o0(onClick)
                    }
                    // Every row whose id matches state gets the c2.a0_2 from extra.
                    OptionRows.optionRow(
                        title, subtitle, isSelected, onClick as Function0<*>,
                        if (isSelected) c2.d_2.d(baseModifier, extra as c2.a0_2) else baseModifier, composer, 0,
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
                val onSelect = callback as Function1<*, *>
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as h1.l0_2).f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as h1.l0_2).d(index)) 32 else 16)
                }
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
                    // The cast here means items for this kind must be an ArrayList, not any List.
                    val entry = (items as ArrayList<*>)[index] as CatalogItem
                    composerImpl.d0(-1487165036)
                    // The selection key is the source id, a colon, then the entry id. A source id
                    // src and entry id 42 give src:42, and state must equal that string exactly.
                    val isSelected = (state as String?) == (extra as CatalogSource).id + ":" + entry.id
                    val modifier = androidx.compose.foundation.layout.b_2.f(baseModifier, 1.0f)
                    val colorsLocal = ThemeProvider.LocalPalette
                    val colors = y5.n_2.b(
                        (composerImpl.j(colorsLocal) as ColorScheme).surface,
                        (composerImpl.j(colorsLocal) as ColorScheme).focusedSurface, composer, 0, 58,
                    )
                    // Kind 6 uses the same corner value 10 and scale 1.0, so both lists draw the
                    // same card shape.
                    val shape = y5.n_2.e(l0.g_2.b(10), 6)
                    val scale = y5.n_2.d(1.0f, 5)
                    // isSelected is part of the check, so the SelectionClickLambda is rebuilt when
                    // the selection flips as well as when the callback or the entry changes.
                    val invalid = composerImpl.g(isSelected) or composerImpl.f(onSelect) or composerImpl.f(entry)
                    var onClick = composerImpl.R()
                    if (invalid || onClick === emptyMarker) {
                        onClick = SelectionClickLambda(0, onSelect, entry, isSelected)
                        composerImpl.o0(onClick)
                    }
                    y5.i1_2.c(
                        onClick as Function0<*>, modifier, null, shape, colors, scale, null, null, null,
                        r1.x_2.d(2143421575, ItemLabelLambda(entry, 6), composer), composer, 805306416, 452,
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
                val context = extra as Context
                val scraperState = callback as ScraperListState
                val viewModel = state as ScraperViewModel
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as h1.l0_2).f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as h1.l0_2).d(index)) 32 else 16)
                }
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
                    // Toggle, click and open callbacks are kept as three separate stored values.
                    // Each is rebuilt when h(viewModel) or f(info) returns true, and the open
                    // callback also when h(context) does.
                    val info = items[index] as ScraperInfo
                    composerImpl.d0(4372252)
                    val invalid = composerImpl.h(viewModel) or composerImpl.f(info)
                    var onToggle = composerImpl.R()
                    if (invalid || onToggle === emptyMarker) {
                        onToggle = ScraperToggleLambda(viewModel, info, 8)
                        composerImpl.o0(onToggle)
                    }
                    val invalid2 = composerImpl.h(viewModel) or composerImpl.f(info)
                    var onClick = composerImpl.R()
                    if (invalid2 || onClick === emptyMarker) {
                        onClick = CallbackInvoker(viewModel, info, 11)
                        composerImpl.o0(onClick)
                    }
                    val invalid3 = composerImpl.h(viewModel) or composerImpl.f(info) or composerImpl.h(context)
                    var onOpen = composerImpl.R()
                    if (invalid3 || onOpen === emptyMarker) {
                        onOpen = ScraperOpenLambda(viewModel, info, context, 1)
                        composerImpl.o0(onOpen)
                    }
                    // Test state goes only to the row whose id equals testingScraperId. The
                    // in-progress flag also needs isTesting. Result and message are passed
                    // whenever the ids match, even when isTesting is false, and every other row
                    // gets null.
                    val isTesting = scraperState.isTesting
                    val testingId = scraperState.testingScraperId
                    ButtonScreen.scraperList(
                        info, onToggle as Function1<*, *>, onClick as Function0<*>, onOpen as Function0<*>,
                        isTesting && testingId == info.id,
                        if (testingId == info.id) scraperState.testResult else null,
                        if (testingId == info.id) scraperState.testMessage else null, viewModel.pluginsEnabled(), composer, 0,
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
                val selectedState = callback as h1.k1_2<*>
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as h1.l0_2).f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as h1.l0_2).d(index)) 32 else 16)
                }
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
                    val profile = items[index] as UserProfile
                    composerImpl.d0(-1880883567)
                    val label = ProfileCards.profileName(profile, composer)
                    // Two separate values: selectedState.value decides which card shows as
                    // selected, and the Int in state decides which card gets the c2.a0_2 from
                    // extra. Either can be null, which matches no profile.
                    val selectedValue = selectedState.value as Int?
                    val isSelected = selectedValue != null && profile.id == selectedValue
                    val focusId = state as Int?
                    val modifier = if (focusId != null && profile.id == focusId) {
                        c2.d_2.d(baseModifier, extra as c2.a0_2)
                    } else {
                        baseModifier
                    }
                    // The ProfileIdStateLambda is rebuilt when f reports a change in selectedState
                    // or in the profile.
                    val invalid = composerImpl.f(selectedState) or composerImpl.f(profile)
                    var onClick = composerImpl.R()
                    if (invalid || onClick === emptyMarker) {
                        onClick = ProfileIdStateLambda(profile, selectedState as app.state.k1_2<*>, 1)
                        composerImpl.o0(onClick)
                    }
                    ProfileCards.profileCard(0, 8, composer, label, onClick as Function0<*>, modifier, isSelected, false)
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
            5 -> {
                val itemScope = p1 as g0.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as h1.o_2
                val changed = (p4 as Number).toInt()
                val onToggle = callback as Function1<*, *>
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as h1.l0_2).f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as h1.l0_2).d(index)) 32 else 16)
                }
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
                    val item = items[index] as ClickEvent
                    composerImpl.d0(-944624095)
                    // A row is checked when its key is in selectedKeys of the TrailerListState
                    // held in state.
                    val isChecked = (state as TrailerListState).selectedKeys.contains(item.key)
                    val invalid = composerImpl.f(onToggle) or composerImpl.f(item)
                    var onClick = composerImpl.R()
                    if (invalid || onClick === emptyMarker) {
                        onClick = CallbackInvoker(onToggle, item, 13)
                        composerImpl.o0(onClick)
                    }
                    // Only the first row gets the c2.a0_2 from extra, whichever rows are checked.
                    ToggleItems.toggleItem(
                        item, isChecked, onClick as Function0<*>,
                        if (index == 0) c2.d_2.d(baseModifier, extra as c2.a0_2) else baseModifier, composer, 0,
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
            6 -> {
                val itemScope = p1 as g0.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as h1.o_2
                val changed = (p4 as Number).toInt()
                val selectionState: h1.e3_2<*> = callback as h1.k1_2<*>
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as h1.l0_2).f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as h1.l0_2).d(index)) 32 else 16)
                }
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
                    val option = items[index] as String
                    composerImpl.d0(1779195803)
                    // Selection comes from a Set held in the callback state, so several options
                    // can be selected at once. The String in state names the single option that
                    // gets the c2.a0_2 from extra.
                    val isSelected = (selectionState.value as Set<*>).contains(option)
                    val modifier = androidx.compose.foundation.layout.b_2.f(baseModifier, 1.0f)
                        .d(if (option == state as String?) c2.d_2.d(baseModifier, extra as c2.a0_2) else baseModifier)
                    // Selected options use focusedSurface as container color and others use
                    // surface. Both d0 calls share the one p(false) after the if.
                    val containerColor: Long
                    if (isSelected) {
                        composerImpl.d0(-912416872)
                        containerColor = (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).focusedSurface
                    } else {
                        composerImpl.d0(-912415625)
                        containerColor = (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).surface
                    }
                    composerImpl.p(false)
                    val colors = y5.n_2.b(
                        containerColor,
                        (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).focusedSurface, composer, 0, 58,
                    )
                    val shape = y5.n_2.e(l0.g_2.b(10), 6)
                    val scale = y5.n_2.d(1.0f, 5)
                    // isSelected is in the check, so toggling an option rebuilds its
                    // SelectionClickLambda with the new flag.
                    val invalid = composerImpl.f(selectionState) or composerImpl.g(isSelected) or composerImpl.f(option)
                    var onClick = composerImpl.R()
                    if (invalid || onClick === emptyMarker) {
                        onClick = SelectionClickLambda(2, option, selectionState, isSelected)
                        composerImpl.o0(onClick)
                    }
                    y5.i1_2.c(
                        onClick as Function0<*>, modifier, null, shape, colors, scale, null, null, null,
                        r1.x_2.d(-1162340493, ScreenItemSelection(isSelected, option, 0), composer), composer,
                        805306368, 452,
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
                val selectedKeyState = state as h1.k1_2<*>
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as h1.l0_2).f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as h1.l0_2).d(index)) 32 else 16)
                }
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
                    // Each item is a Pair: the first String is the label and the second is the key
                    // given to ItemSelectLambda. Any other element type throws ClassCastException.
                    val pair = items[index] as Pair<*, *>
                    composerImpl.d0(933142732)
                    val label = pair.component1() as String
                    val key = pair.component2() as String
                    // Nothing is checked here, so the object built from false is stored once per
                    // item slot and reused on every later call. It is passed to FocusLabelLambda.
                    var focused = composerImpl.R()
                    if (focused === emptyMarker) {
                        focused = h1.i_2.s(false)
                        composerImpl.o0(focused)
                    }
                    val focusedState = focused as h1.k1_2<*>
                    // Also created only once. FocusChangeHandler with selector 6 gets the same
                    // focusedState, which ties the modifier built by c2.d_2.i to the label.
                    var onFocusChanged = composerImpl.R()
                    if (onFocusChanged === emptyMarker) {
                        onFocusChanged = FocusChangeHandler(6, focusedState as h1.k1_2<Any?>)
                        composerImpl.o0(onFocusChanged)
                    }
                    // Only index 0 gets the c2.a0_2 from extra.
                    val modifier = c2.d_2.i(baseModifier, onFocusChanged as Function1<*, *>)
                        .d(if (index == 0) c2.d_2.d(baseModifier, extra as c2.a0_2) else baseModifier)
                    val colorsLocal = ThemeProvider.LocalPalette
                    val colors = y5.n_2.b(
                        (composerImpl.j(colorsLocal) as ColorScheme).background,
                        (composerImpl.j(colorsLocal) as ColorScheme).focusedSurface, composer, 0, 58,
                    )
                    // The border and the shape both use corner radius 20, so the focus stroke of
                    // width 1.0 follows the card outline. Scale 1.02 here is above the 1.0 used by
                    // kinds 2 and 6.
                    val borderStroke = (composerImpl.j(ThemeProvider.LocalPalette) as BorderScheme)
                        .stroke(StrokeDefaults.strokes.focus, 1.0f)
                    val cornerRadius = 20f
                    val cornerShape = l0.g_2.b(cornerRadius)
                    val border = y5.n_2.a(null, y5.c_2(borderStroke, cornerShape, 2), composer, 5)
                    val shape = y5.n_2.e(l0.g_2.b(cornerRadius), 6)
                    val scale = y5.n_2.d(1.02f, 5)
                    // Checks only selectedKeyState and key. callback is read inside the rebuild,
                    // so a change to the target state alone does not replace a stored
                    // ItemSelectLambda.
                    val invalid = composerImpl.f(selectedKeyState) or composerImpl.f(key)
                    var onClick = composerImpl.R()
                    if (invalid || onClick === emptyMarker) {
                        val targetState = callback as h1.k1_2<*>
                        onClick = ItemSelectLambda(key, selectedKeyState, targetState, 2)
                        composerImpl.o0(onClick)
                    }
                    y5.i1_2.c(
                        onClick as Function0<*>, modifier, null, shape, colors, scale, border, null, null,
                        r1.x_2.d(1080033412, FocusLabelLambda(label, focusedState), composer), composer,
                        805306368, 388,
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
        }
        // Every branch ends here and returns Unit.
        return Unit
    }
}
