/*
 * Lays out the settings workspace in one of two forms, chosen by isWideLayout: a column with a
 * horizontal tab row above a detail pane, or a row with a 220 dp sidebar list beside the pane.
 * Both forms share the MutableState values passed into the constructor. Selecting a section,
 * opening a detail page or moving focus therefore writes the same selectedCategory, detailPage,
 * isPanelOpen, isPillVisible and isRevealed that the caller reads. In the wide form, a focused tab
 * can leave a pendingSection, which a LaunchedEffect or a Down key press turns into the selected
 * section, and a pill animates to whatever pillBounds holds. Arrow keys bridge list and pane: Down
 * leaves the tab row, Right opens the panel from the sidebar, and Left moves focus back out of a
 * closed pane.
 */
package app.ui.settings

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.LocalColorScheme
import app.home3.ExperienceModeViewModel
import kotlin.math.roundToInt

/**
 * Content of the settings workspace surface: a horizontal tab row above the detail pane
 * in the wide layout, or a sidebar list beside the detail pane otherwise.
 */
class SettingsWorkspaceContent(
    private val isPanelOpen: MutableState<Boolean>,
    private val onSettingsClick: () -> Unit,
    private val onBackClick: () -> Unit,
    private val selectedCategory: MutableState<UiState>,
    private val isWideLayout: Boolean,
    private val detailPage: MutableState<SettingsPage?>,
    private val scrollState: MutableState<Int>,
    private val itemList: MutableLongState,
    private val onItemSelected: (String) -> Unit,
    private val layoutMode: UiState,
    private val edgeInsets: FocusRequester,
    private val scaffoldState: LazyListState,
    private val settingItems: ArrayList<SettingItem>,
    private val categories: List<Category>,
    private val settingsByKey: Map<String, SettingItem>,
    private val searchText: MutableState<String>,
    private val isPillVisible: MutableState<Boolean>,
    private val selectionTrack: MutableLongState,
    private val pendingActions: MutableLongState,
    private val expandedCategory: MutableState<Category?>,
    private val highlightedItem: MutableState<String?>,
    private val isRevealed: MutableState<Boolean>,
    private val isEditable: Boolean,
    private val isLoading: Boolean,
    private val extras: Map<String, Any?>,
    private val sortOrder: ExperienceModeViewModel,
    private val headerModifier: FocusRequester,
    private val bodyModifier: FocusRequester,
    private val footerModifier: FocusRequester,
    private val itemModifier: FocusRequester,
    private val dividerModifier: FocusRequester,
    private val onResetClick: () -> Unit,
    private val onHelpClick: () -> Unit,
    private val onExportClick: () -> Unit,
    private val onImportClick: () -> Unit,
    private val onMoreClick: () -> Unit,
    private val sharedTransitionScope: FocusManager,
) {
    // Composes the whole surface on each call. Only one branch of the isWideLayout check is
    // composed, so the tab row and the sidebar never exist together, even though they share
    // edgeInsets and scaffoldState.
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke() {
    // Used by the sidebar items. It reads isPanelOpen.value when invoked, not when remembered, so
    // the callback it picks follows the panel's current state.
    val selectSection: (UiState) -> Unit = remember(isPanelOpen, onSettingsClick, onBackClick, selectedCategory) {
        { section ->
            selectedCategory.value = section
            // Resets the section's view: no page is open, scroll goes to 0 and the itemList
            // counter goes to 0L, so the new section starts from its top.
            detailPage.value = null
            scrollState.value = 0
            itemList.longValue = 0L
            // With the panel open a selection calls onBackClick; with it closed, it calls
            // onSettingsClick.
            if (isPanelOpen.value) onBackClick() else onSettingsClick()
        }
    }
    if (isWideLayout) {
        // Written by the tab row Box's onGloballyPositioned on each placement, and handed to
        // RowItemComposable together with pillBounds.
        val tabRowCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
        // Stays null until something writes tab bounds into it; while it is null, no pill is drawn
        // at all.
        val pillBounds = remember { mutableStateOf<Rect?>(null) }
        val density = LocalDensity.current
        // Holds a section waiting to be applied. It is handed to RowItemComposable and consumed
        // both by the effect below and by the Down key handler.
        val pendingSection = remember { mutableStateOf<UiState?>(null) }
        // Acts only while the panel is closed and the section differs. With A selected and B
        // pending, selectedCategory becomes B and detailPage is cleared; if B is already selected,
        // or the panel is open, nothing changes. Unlike selectSection, it resets no scroll and
        // calls no callback.
        val openSection: (UiState) -> Unit = remember(selectedCategory, isPanelOpen) {
            { section ->
                if (!isPanelOpen.value && selectedCategory.value != section) {
                    selectedCategory.value = section
                    detailPage.value = null
                }
            }
        }
        // Applies the section whose tab was focused last
        LaunchedEffect(pendingSection.value) {
            // Also returns at once on the rerun caused by clearing the value below.
            val section = pendingSection.value ?: return@LaunchedEffect
            openSection(section)
            // Clearing matters because LaunchedEffect only restarts when its key changes; without
            // it, a later write of the same section would not be seen.
            pendingSection.value = null
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.paneSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            // The pill is aligned TopStart and offset inside this Box, so pillBounds values are
            // treated as pixel positions in this Box's space.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned(remember<(LayoutCoordinates) -> Unit> {
                        { coordinates -> tabRowCoordinates.value = coordinates }
                    })
            ) {
                // Read once into a local so the null check holds for the whole block.
                val bounds = pillBounds.value
                if (bounds != null) {
                    // Selection pill that slides behind the focused tab
                    val pillSpec = tween<Float>(250, easing = FastOutSlowInEasing)
                    val pillLeft = animateFloatAsState(bounds.left, pillSpec, label = "pillLeft")
                    val pillTop = animateFloatAsState(bounds.top, pillSpec, label = "pillTop")
                    // Width and height come from the edges: a tab from left 40 to right 160 px
                    // gives a pill 120 px wide, which is turned into dp through the current
                    // density.
                    val pillWidth = animateFloatAsState(bounds.right - bounds.left, pillSpec, label = "pillWidth")
                    val pillHeight = animateFloatAsState(bounds.bottom - bounds.top, pillSpec, label = "pillHeight")
                    // Alpha follows isPillVisible, which the row sets from its focus. When focus
                    // leaves, the pill fades out at its last position instead of moving.
                    val pillAlpha = animateFloatAsState(
                        targetValue   = if (isPillVisible.value) 1f else 0f,
                        animationSpec = tween(200),
                        label         = "pillAlpha"
                    )
                    // The offset lambda reads the animated values at layout time and rounds them
                    // to whole pixels, so 40.6 becomes 41. Clip comes before background so the
                    // fill takes the rounded shape.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .offset { IntOffset(pillLeft.value.roundToInt(), pillTop.value.roundToInt()) }
                            .size(
                                with(density) { pillWidth.value.toDp() },
                                with(density) { pillHeight.value.toDp() }
                            )
                            .graphicsLayer { alpha = pillAlpha.value }
                            .clip(RoundedCornerShape(SettingsPillCornerRadius))
                            .background(LocalColorScheme.current.pillBackground, RectangleShape)
                    )
                }
                // The extras map must hold a non-null list under CATEGORY_TABS; a missing entry
                // makes this cast throw.
                @Suppress("UNCHECKED_CAST")
                val tabs = extras[CATEGORY_TABS] as ArrayList<ChipSelection>
                // A tab's click selects its section without opening it (app.party.StateUpdateLambda kind 1: the
                // integrations at their hub, the panel closed); a page open in the section left goes.
                @Suppress("UNCHECKED_CAST")
                val selectTab: (Category) -> Unit = remember(selectedCategory, isPanelOpen) {
                    // Built inside remember, so one select instance serves every tab until
                    // selectedCategory or isPanelOpen changes.
                    val select = app.party.StateUpdateLambda(selectedCategory as app.state.MutableState<Any?>,
                        extras[INTEGRATION_PAGE] as app.state.MutableState<Any?>, isPanelOpen as app.state.MutableState<Any?>, 1);
                    { section: Category -> detailPage.value = null; select(section) }
                }
                // Each tab's focus requester; the selected section's tab takes focus when the row shows (waitForConnectionJob).
                val tabFocus = remember { Category.entries.associateWith { FocusRequester() } }
                // Starts at the section selected at first composition; the effect below runs again
                // whenever this value changes.
                val focusRequest = remember { mutableStateOf<Category?>(selectedCategory.value) }
                // A change of focusRequest.value cancels the running call and starts a new one
                // with the same arguments.
                LaunchedEffect(focusRequest.value) {
                    @Suppress("UNCHECKED_CAST")
                    waitForConnectionJob(tabFocus as Map<Category, c2.a0_2>, sharedTransitionScope as c2.m_2, isWideLayout,
                        focusRequest as app.state.k1_2<Category?>)
                }
                // Rebuilt only when one of the listed keys changes; tabs itself is not a key.
                val tabItems: LazyListScope.() -> Unit =
                    remember(settingItems, categories, selectedCategory, settingsByKey, selectTab, searchText) {
                        {
                            // Creates one item per tab, with no key and no content type, so items
                            // are matched by position. The group-start indices are the tab
                            // positions for which SettingsDividers.isGroupStart answers true
                            // against settingItems. An empty tab list yields an empty row.
                            @Suppress("UNCHECKED_CAST")
                            items(tabs.size, null, null, RowItemComposable(tabs, tabs.indices.filter { SettingsDividers.isGroupStart(it, settingItems) },
                                tabFocus, selectTab, pendingSection as app.state.MutableState<*>,
                                selectedCategory as app.state.MutableState<*>, mutableStateOf<Any?>(null) as app.state.MutableState<*>,
                                focusRequest as app.state.MutableState<*>, tabRowCoordinates as app.state.MutableState<*>,
                                pillBounds as app.state.MutableState<*>))
                        }
                    }
                // focusRequester(edgeInsets) lets outside code send focus into the row, and
                // focusRestorer returns focus to the child focused last when focus re-enters.
                LazyRow(
                    modifier = Modifier
                        .focusRequester(edgeInsets)
                        .focusRestorer()
                        .fillMaxWidth()
                        .onFocusChanged(remember<(FocusState) -> Unit>(onItemSelected, layoutMode) {
                            { focusState ->
                                isPillVisible.value = focusState.hasFocus
                                // hasFocus stays true while any tab inside has focus, so moving
                                // between tabs keeps the pill visible.
                                if (focusState.hasFocus) onItemSelected(layoutMode.name)
                            }
                        })
                        .onPreviewKeyEvent(remember<(KeyEvent) -> Boolean>(openSection, isPanelOpen) {
                            { event ->
                                if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown) {
                                    // Applies any pending section at once, before focus leaves
                                    // downward. The effect later calls openSection again with the
                                    // same section, which then changes nothing because that
                                    // section is already selected. The handler returns false, so
                                    // the key still goes on to normal focus movement.
                                    pendingSection.value?.let(openSection)
                                    expandedCategory.value = null
                                    highlightedItem.value = null
                                }
                                false
                            }
                        }),
                    state = scaffoldState,
                    contentPadding = PaddingValues(
                        LayoutTokenDefaults.tokens.contentPaddingHorizontal,
                        LayoutTokenDefaults.tokens.contentPaddingVertical,
                        LayoutTokenDefaults.tokens.contentPaddingHorizontal,
                        LayoutTokenDefaults.tokens.contentPaddingVertical
                    ),
                    horizontalArrangement = Arrangement.spacedBy(
                        LayoutTokenDefaults.tokens.itemSpacing,
                        Alignment.CenterHorizontally
                    ),
                    content = tabItems
                )
                // Draws over the row from the same scaffoldState, so it tracks the row's scroll
                // position.
                TabRowScrollIndicator(scaffoldState)
            }
            // Takes all the height left under the tab row.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .onFocusChanged(remember<(FocusState) -> Unit>(isPanelOpen, onItemSelected, layoutMode) {
                        { focusState ->
                            isRevealed.value = focusState.hasFocus
                            // isRevealed follows focus whether the panel is open or closed, but
                            // onItemSelected is reported only when the panel is open.
                            if (focusState.hasFocus && isPanelOpen.value) onItemSelected(layoutMode.name)
                        }
                    })
            ) {
                // Fades between sections only when the pane is editable and settingItems is
                // non-empty; otherwise the new section replaces the old one with no animation.
                val detailTransition: AnimatedContentTransitionScope<UiState>.() -> ContentTransform =
                    remember(settingItems, isEditable) {
                        {
                            if (isEditable && settingItems.isNotEmpty()) {
                                fadeIn() togetherWith fadeOut()
                            } else {
                                EnterTransition.None togetherWith ExitTransition.None
                            }
                        }
                    }
                // Keyed on selectedCategory.value. During a transition the lambda runs for both
                // the outgoing and the incoming section, and both read the same detailPage and
                // isPanelOpen. Width is capped at 880 dp and centred at the top.
                AnimatedContent(
                    targetState = selectedCategory.value,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxHeight()
                        .widthIn(max = 880.dp)
                        .fillMaxWidth(),
                    transitionSpec = detailTransition,
                    label = "settingsDetailTransition"
                ) { section ->
                    SettingsDetailPane(
                        section,
                        isLoading,
                        isPanelOpen.value,
                        extras,
                        sortOrder,
                        detailPage.value,
                        { page -> detailPage.value = page },
                        headerModifier,
                        bodyModifier,
                        footerModifier,
                        itemModifier,
                        dividerModifier,
                        onResetClick,
                        onHelpClick,
                        onExportClick,
                        onSettingsClick,
                        onImportClick,
                        onMoreClick,
                        detailPage
                    )
                }
            }
        }
    } else {
        // Sidebar list beside the detail pane
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.paneSpacing),
            verticalAlignment = Alignment.Top
        ) {
            // A fixed 220 dp column holds the list; the pane takes the rest through weight(1f).
            Box(
                modifier = Modifier
                    .width(220.dp)
                    .fillMaxHeight()
            ) {
                // Creates one SettingsNavItem per entry of settingItems, each selected through
                // selectSection. highlightedItem.value is read inside each item, so its changes
                // recompose the items without rebuilding this lambda.
                val sidebarItems: LazyListScope.() -> Unit =
                    remember(settingItems, categories, selectedCategory, settingsByKey, selectSection, searchText) {
                        {
                            items(settingItems) { item ->
                                SettingsNavItem(
                                    item = item,
                                    categories = categories,
                                    settingsByKey = settingsByKey,
                                    selectedSection = selectedCategory.value,
                                    query = searchText.value,
                                    highlightedKey = highlightedItem.value,
                                    onSelect = selectSection
                                )
                            }
                        }
                    }
                // Uses the same focus setup as the tab row: edgeInsets and focusRestorer for
                // entry, and isPillVisible plus onItemSelected on gaining focus.
                LazyColumn(
                    modifier = Modifier
                        .focusRequester(edgeInsets)
                        .focusRestorer()
                        .fillMaxSize()
                        .onFocusChanged(remember<(FocusState) -> Unit>(onItemSelected, layoutMode) {
                            { focusState ->
                                isPillVisible.value = focusState.hasFocus
                                if (focusState.hasFocus) onItemSelected(layoutMode.name)
                            }
                        })
                        .onPreviewKeyEvent(remember<(KeyEvent) -> Boolean>(isEditable, isPanelOpen) {
                            { event ->
                                if (isEditable && event.type == KeyEventType.KeyDown && event.key == Key.DirectionRight) {
                                    // Only when isEditable: Right clears the expansion and
                                    // highlight and opens the panel. Returning false lets the key
                                    // still move focus to the pane.
                                    expandedCategory.value = null
                                    highlightedItem.value = null
                                    isPanelOpen.value = true
                                }
                                false
                            }
                        }),
                    state = scaffoldState,
                    verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.Top),
                    content = sidebarItems
                )
                SidebarScrollIndicator(scaffoldState)
            }
            // onKeyEvent sees Left only after the pane's children have passed it on. With the pane
            // editable and the panel closed, it reports the layout mode and returns whether the
            // FocusManager moved focus left; otherwise it returns false.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .onKeyEvent(
                        remember<(KeyEvent) -> Boolean>(isEditable, sharedTransitionScope, isPanelOpen, onItemSelected, layoutMode) {
                            { event ->
                                if (isEditable && !isPanelOpen.value &&
                                    event.type == KeyEventType.KeyDown && event.key == Key.DirectionLeft
                                ) {
                                    onItemSelected(layoutMode.name)
                                    sharedTransitionScope.moveFocus(FocusDirection.Left)
                                } else {
                                    false
                                }
                            }
                        }
                    )
                    .onFocusChanged(remember<(FocusState) -> Unit>(isPanelOpen, onItemSelected, layoutMode) {
                        { focusState ->
                            isRevealed.value = focusState.hasFocus
                            if (focusState.hasFocus && isPanelOpen.value) onItemSelected(layoutMode.name)
                        }
                    })
            ) {
                // Reading the three values here makes this Box recompose when any of them changes.
                // The pane swaps sections directly, with no transition.
                val section = selectedCategory.value
                val panelOpen = isPanelOpen.value
                val page = detailPage.value
                // Remembered with no keys because it only writes the detailPage state held by this
                // instance.
                val updateDetailPage: (SettingsPage?) -> Unit = remember {
                    { newPage -> detailPage.value = newPage }
                }
                // Receives detailPage both as its current value and as the state itself, the same
                // as in the wide layout.
                SettingsDetailPane(
                    section,
                    isLoading,
                    panelOpen,
                    extras,
                    sortOrder,
                    page,
                    updateDetailPage,
                    headerModifier,
                    bodyModifier,
                    footerModifier,
                    itemModifier,
                    dividerModifier,
                    onResetClick,
                    onHelpClick,
                    onExportClick,
                    onSettingsClick,
                    onImportClick,
                    onMoreClick,
                    detailPage
                )
            }
        }
    }
}
}
