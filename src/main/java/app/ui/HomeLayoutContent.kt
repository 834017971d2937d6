/*
 * Holds a three-argument content lambda whose behaviour is fixed by branch: branch 0 lays out an
 * optional chip row above a scrolling option list, and branch 1 picks one of three home layouts
 * from the current UI state. The two public constructors fill the same thirteen fields in
 * different orders, so what each field holds depends on the branch, and invoke casts the fields
 * back to the types its branch expects. The row and list content objects are rebuilt only when a
 * check on their inputs reports a change or the value read back is the empty slot.
 */
package app.ui

import app.design.tokens.LayoutTokenDefaults
import app.components.ScrollingLists
import app.home.HomeLayoutMappings
import app.home.HomeLayouts
import app.home.HomeUiState
import app.home.HomeViewModel
import app.theme.Dimensions
import app.ui5.PosterCardStyle

/**
 * Composable content lambda shared by two call sites: branch 0 fills the dialog with a
 * row and a list, the other branch renders the home screen for the current layout.
 */
class HomeLayoutContent private constructor(
    val branch: Int,
    val content: Any?,
    val options: Any?,
    val entries: Any?,
    val onSelect: Function1<*, *>?,
    val onChoose: Function1<*, *>?,
    val rowHandle: Any?,
    val listHandle: Any?,
    val selection: Any?,
    val selectionKey: Any?,
    val firstHolder: Any?,
    val stateHolder: Any?,
    val flagHolder: Any?
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Home-screen constructor, setting branch 1: the view model goes to content, the card style to
     * options, onRowEvent to entries, onItemFocused to rowHandle, onItemEvent to listHandle,
     * onItemPair to selection, onItemClick to selectionKey, onItemPairEvent to firstHolder,
     * uiState to stateHolder and flagState to flagHolder, while onSelect and onChoose keep their
     * own fields.
     */
    constructor(
        viewModel: HomeViewModel?,
        cardStyle: PosterCardStyle?,
        onRowEvent: Function3<*, *, *, *>?,
        onSelect: Function1<*, *>?,
        onChoose: Function1<*, *>?,
        onItemFocused: Function1<*, *>?,
        onItemEvent: Function3<*, *, *, *>?,
        onItemPair: Function2<*, *, *>?,
        onItemClick: Function1<*, *>?,
        onItemPairEvent: Function2<*, *, *>?,
        uiState: h1.k1_2<Any?>?,
        flagState: h1.e3_2<Any?>?
    ) : this(
        1, viewModel, cardStyle, onRowEvent, onSelect, onChoose, onItemFocused, onItemEvent,
        onItemPair, onItemClick, onItemPairEvent, uiState, flagState
    )

    /**
     * Dialog constructor, setting branch 0: rowItems goes to content, rowOptions to options,
     * listItems to entries, the two list states to rowHandle and listHandle, selectedIndex and
     * selectedKey to selection and selectionKey, and the three focus values to firstHolder,
     * stateHolder and flagHolder.
     */
    constructor(
        rowItems: List<*>?,
        rowState: g0.e0_2?,
        rowOptions: List<*>?,
        selectedIndex: Int?,
        onSelect: Function1<*, *>?,
        listState: g0.e0_2?,
        listItems: List<*>?,
        selectedKey: String?,
        onChoose: Function1<*, *>?,
        rowFocus: c2.a0_2?,
        listFocus: c2.a0_2?,
        extraFocus: c2.a0_2?
    ) : this(
        0, rowItems, rowOptions, listItems, onSelect, onChoose, rowState, listState,
        selectedIndex, selectedKey, rowFocus, listFocus, extraFocus
    )

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (branch) {
            0 -> {
                // rowItems is cast as non-null, so a dialog built with null rowItems throws here,
                // while every other value may be null.
                val rowItems = content as List<*>
                val rowState = rowHandle as g0.e0_2?
                val rowOptions = options as List<*>?
                val selectedIndex = selection as Int?
                val listState = listHandle as g0.e0_2?
                val listItems = entries as List<*>?
                val selectedKey = selectionKey as String?
                val rowFocus = firstHolder as c2.a0_2?
                val listFocus = stateHolder as c2.a0_2?
                val extraFocus = flagHolder as c2.a0_2?
                val composer = composerArg as h1.o_2
                // A null changedArg throws here, because it is cast to a non-null Int.
                val changed = changedArg as Int
                val composerImpl = composer as h1.l0_2
                // The second argument is false only when the two tested bits read exactly 0x10:
                // changed = 16 gives 16 and false, changed = 17 gives 17 and true, and changed = 0
                // gives 0 and true. When this check fails, nothing below is composed and the else
                // branch at the end runs instead.
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = x1.n_2.b
                    val columnModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    val spacing = LayoutTokenDefaults.tokens
                    val measurePolicy = e0.y_2.a(e0.i_2.g(spacing.sectionGap), x1.b_2.m, composer, 0)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materializedModifier = x1.a_2.c(composer, columnModifier)
                    val nodeFactory = x2.i_2.b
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
                    h1.i_2.E(composer, materializedModifier, x2.i_2.d)
                    // An empty rowItems skips the chip row and leaves only the option list.
                    // rowItems is only tested for emptiness; the chips themselves are built from
                    // rowOptions.
                    val empty = rowItems.isEmpty()
                    val emptySlot = h1.n_2.a
                    if (!empty) {
                        composerImpl.d0(1477022871)
                        val rowModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                        val horizontal = spacing.sectionGap
                        val vertical = spacing.verticalInset
                        val rowPadding = e0.o1_2(horizontal, vertical, horizontal, vertical)
                        val rowArrangement = e0.i_2.g(spacing.itemGap)
                        val selectAction = onSelect
                        val invalid = composerImpl.f(rowOptions) or composerImpl.f(selectedIndex) or
                            composerImpl.f(selectAction)
                        var rowContent = composerImpl.R()
                        // A new ChipRowItems is built when any of the checks on rowOptions,
                        // selectedIndex or onSelect is true, or when the stored value is the empty
                        // slot. rowFocus is passed in but not checked, so a change to it alone
                        // does not rebuild the row.
                        if (invalid || rowContent === emptySlot) {
                            rowContent = ChipRowItems(rowOptions, selectedIndex, rowFocus, selectAction, 1)
                            composerImpl.o0(rowContent)
                        }
                        ScrollingLists.ScrollingRow(
                            rowModifier, rowState, rowPadding, rowArrangement, null, null, false, null,
                            rowContent as Function1<*, *>, composer, 6, 488
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(1478932378)
                        composerImpl.p(false)
                    }
                    val listModifier = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.layout.b_2.f(modifier, 1.0f),
                        320f
                    )
                    val listPadding = e0.b_2.c(0.0f, 6f, 1)
                    val listArrangement = e0.i_2.g(10f)
                    val chooseAction = onChoose
                    val invalid = composerImpl.f(listItems) or composerImpl.f(selectedKey) or
                        composerImpl.f(chooseAction)
                    var listContent = composerImpl.R()
                    // The same rebuild rule as the row applies here: listItems, selectedKey and
                    // onChoose are checked, and the two focus values are passed through without
                    // being checked.
                    if (invalid || listContent === emptySlot) {
                        listContent = OptionListItems(listItems, selectedKey, listFocus, extraFocus, chooseAction, 1)
                        composerImpl.o0(listContent)
                    }
                    ScrollingLists.ScrollingColumn(
                        listModifier, listState, listPadding, listArrangement, null, null, false, null,
                        listContent as Function1<*, *>, composer, 24966, 488
                    )
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            else -> {
                // Fields are read back in the home-screen order set by the first secondary
                // constructor. stateHolder and flagHolder are cast as non-null, so a null uiState
                // or flagState throws here.
                val viewModel = content as HomeViewModel?
                val cardStyle = options as PosterCardStyle?
                val onRowEvent = entries as Function3<*, *, *, *>?
                val onItemFocused = rowHandle as Function1<*, *>?
                val onItemEvent = listHandle as Function3<*, *, *, *>?
                val onItemPair = selection as Function2<*, *, *>?
                val onItemClick = selectionKey as Function1<*, *>?
                val onItemPairEvent = firstHolder as Function2<*, *, *>?
                val uiState: h1.e3_2<Any?> = stateHolder as h1.k1_2<Any?>
                val flagState = flagHolder as h1.e3_2<Any?>
                val composer = composerArg as h1.o_2
                // uiState.value must be a HomeUiState. The ordinal of its homeLayout indexes the
                // mapping table, and the result 1, 2 or 3 picks the standard, alternate or compact
                // layout; any other result ends in a throw instead of rendering.
                val layout = (uiState.value as HomeUiState).homeLayout
                val layoutIndex = HomeLayoutMappings.`$SwitchMap$com$sysalin$tv$domain$model$HomeLayout`[layout.ordinal]
                val selectAction = onSelect
                val chooseAction = onChoose
                when (layoutIndex) {
                    1 -> {
                        val composerImpl = composer as h1.l0_2
                        composerImpl.d0(-1690695889)
                        // Each layout call reads uiState.value again instead of reusing the
                        // earlier read, and passes flagState.value as a nullable Boolean.
                        HomeLayouts.StandardLayout(
                            viewModel, uiState.value as HomeUiState, cardStyle, onRowEvent, selectAction,
                            chooseAction, onItemFocused, flagState.value as Boolean?, onItemEvent, onItemPair,
                            onItemClick, onItemPairEvent, composer, 0
                        )
                        composerImpl.p(false)
                    }
                    2 -> {
                        val composerImpl = composer as h1.l0_2
                        composerImpl.d0(-1690660916)
                        HomeLayouts.AlternateLayout(
                            viewModel, uiState.value as HomeUiState, cardStyle, onRowEvent, selectAction,
                            chooseAction, onItemFocused, flagState.value as Boolean?, onItemEvent, onItemPair,
                            onItemClick, onItemPairEvent, composer, 0
                        )
                        composerImpl.p(false)
                    }
                    3 -> {
                        val composerImpl = composer as h1.l0_2
                        composerImpl.d0(-1690626130)
                        // Unlike the other two layouts, the compact layout receives neither the
                        // card style nor onItemEvent.
                        HomeLayouts.CompactLayout(
                            viewModel, uiState.value as HomeUiState, onRowEvent, selectAction, chooseAction,
                            onItemFocused, flagState.value as Boolean?, onItemPair, onItemClick,
                            onItemPairEvent, composer, 905969664
                        )
                        composerImpl.p(false)
                    }
                    else -> throw kotlinx.coroutines.internal.a_2.l(composer as h1.l0_2, -1690696257, false)
                }
                return Unit
            }
        }
    }
}
