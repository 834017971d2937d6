/*
 * Composable drawer body, called with the drawer scope, the current DrawerValue and the composer.
 * When useLegacySidebar is false, it emits only an empty replace group. Otherwise it emits a box
 * sized to the expanded or collapsed width, with a background, padding, semantics and a remembered
 * key handler. While the drawer is open, that box holds a header with either a focusable profile
 * row or the app wordmark. A column of sidebar items always follows. Item widths animate between
 * drawerWidth and the collapsed token width, and each click handler is remembered and rebuilt only
 * when the values it captures change.
 */
package app.di

import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeProvider
import androidx.compose.foundation.layout.b_2
import app.ui.ReaderKeyHandler
import app.animation.AnimationSpecs
import app.animation.DpAnimation
import app.brand.Wordmark
import app.callbacks.StateLambda
import app.compose.NodeSupport
import app.design.tokens.ColorScheme
import app.design.tokens.MotionDefaults
import app.design.tokens.SidebarComponentTokens
import app.drawer.DrawerScope
import app.drawer.DrawerState
import app.drawer.DrawerValue
import app.drawer.Texts
import app.focus.FocusModifiers
import app.focus.FocusRequester
import app.gesture.Backgrounds
import app.gesture.Clickables
import app.graphics.Colors
import app.graphics.GraphicsShapes
import app.groups.GroupSupport
import app.input.KeyInput
import app.layout.Arrangements
import app.layout.BoxMeasure
import app.layout.BoxScopeImpl
import app.layout.ColumnMeasure
import app.layout.LayoutModifiers
import app.layout.RowMeasure
import app.state.NodeSetters
import app.platform.DismissCallback
import app.profile.avatar.ProfileAvatar
import app.resources.StringResources
import app.semantics.Semantics
import app.state.Composer
import app.state.ComposerCore
import app.state.ComposerDefaults
import app.state.MutableState
import app.state.RuntimeSupport
import app.style.TextAlignment
import app.text.FontWeights
import app.ui.Alignments
import app.ui.modifier.ModifierCompanion
import app.ui.ModifierMaterializer
import app.unit.Dimension
import app.ui3.ContextView
import com.manitux.nuviotv.R
import io.ktor.client.a_2

class ModalDrawerContent(
    val useLegacySidebar: Boolean,
    val expandedWidth: Float,
    val collapsedWidth: Float,
    val gesturesEnabled: Boolean,
    val drawerState: DrawerState,
    val selectedKey: MutableState<*>,
    val expandedState: MutableState<*>,
    val drawerWidth: Float,
    val showTitle: Boolean,
    val title: String,
    val itemPadding: SidebarComponentTokens,
    val onClick: () -> Unit,
    val contentDescription: String,
    val subtitle: String,
    val items: List<Any?>,
    val selectedId: String,
    itemWidths: Map<String, FocusRequester>,
    val navigator: DismissCallback,
    val onItemSelected: (String) -> Unit,
    val onNavigate: m5.n0_2,
    val currentRoute: String?
) : Function4<DrawerScope, DrawerValue, Composer, Int, Unit> {
    /**
     * Maps each sidebar item key to its FocusRequester. Every key in items must be present here,
     * because the item loop reads it with getValue, which throws NoSuchElementException for a
     * missing key.
     */
    val itemWidths: Map<String, FocusRequester> = itemWidths

    override fun invoke(scope: DrawerScope, drawerValue: DrawerValue, composer: Composer, changed: Int) {
        if (useLegacySidebar) {
            // Legacy sidebar: a header (profile title or app name) above the navigation items
            val composerCore = composer as ComposerCore
            // Every start in this branch is closed before the method returns. endGroup(true) pairs
            // with a startNode and endGroup(false) with a replace or movable group, so adding or
            // removing a node or group needs a matching change among the closing calls.
            composerCore.startReplaceGroup(-1328530129)
            val open = DrawerValue.Open
            // Width of the outer box: expandedWidth while Open, and collapsedWidth for any other
            // drawer value.
            val currentTargetWidth = if (drawerValue == open) expandedWidth else collapsedWidth
            val modifier = ModifierCompanion.instance
            val sizedModifier = b_2.q(b_2.c(modifier, 1.0f), currentTargetWidth)
            val colorsLocal = ThemeProvider.LocalPalette
            val backgroundModifier = Backgrounds.background(
                sizedModifier, (composerCore.consume(colorsLocal) as ColorScheme).background, GraphicsShapes.rectangle
            )
            val spacing = LayoutTokenDefaults.tokens
            val semanticsModifier = Semantics.semantics(
                LayoutModifiers.padding(backgroundModifier, spacing.panel), false, a_2(19)
            )
            val gestures = gesturesEnabled
            // The key handler is rebuilt when gesturesEnabled or the drawerState instance changes,
            // or on first composition, when rememberedValue returns the empty sentinel. The
            // non-short-circuit or runs both changed calls every time. selectedKey and
            // expandedState are cast unchecked, so they must hold Int and Boolean values.
            val keyHandlerInvalid = composerCore.changed(gestures) or composerCore.changedInstance(drawerState)
            var keyHandler = composerCore.rememberedValue()
            val empty = ComposerDefaults.empty
            if (keyHandlerInvalid || keyHandler === empty) {
                keyHandler = ReaderKeyHandler(gestures, drawerState, selectedKey as MutableState<Int>, expandedState as MutableState<Boolean>)
                composerCore.updateRememberedValue(keyHandler)
            }
            val keyModifier = KeyInput.onKeyEvent(semanticsModifier, keyHandler as Function1<*, *>)
            val topStart = Alignments.topStart
            val boxPolicy = BoxMeasure.policy(topStart, false)
            // The key hash, composition locals and materialized modifier are read before
            // startNode, then written into the node below together with the box measure policy.
            val keyHash = composerCore.compoundKeyHash.hashCode()
            val localMap = composerCore.currentCompositionLocalMap()
            val materialized = ModifierMaterializer.materialize(composer, keyModifier)
            val constructor = NodeSetters.constructor
            composerCore.startNode()
            // While inserting, a new layout node is created from NodeSetters.constructor; on
            // recomposition, the existing node at this position is reused.
            if (composerCore.inserting) {
                composerCore.createNode(constructor)
            } else {
                composerCore.useNode()
            }
            val setMeasurePolicy = NodeSetters.setMeasurePolicy
            RuntimeSupport.update(composer, boxPolicy, setMeasurePolicy)
            val setLocalMap = NodeSetters.setCompositionLocalMap
            RuntimeSupport.update(composer, localMap, setLocalMap)
            val setKeyHash = NodeSetters.setCompositeKeyHash
            RuntimeSupport.update(composer, keyHash, setKeyHash)
            val keyHashApplier = NodeSetters.keyHashApplier
            RuntimeSupport.applyKeyHash(composer, keyHashApplier)
            val setModifier = NodeSetters.setModifier
            RuntimeSupport.update(composer, materialized, setModifier)
            val isOpen = drawerValue == open
            // Items and the title row use a separate animated width: drawerWidth when open and
            // itemPadding.collapsedWidth when closed. It animates with a 180 ms tween, no delay,
            // using the motion token easing.
            val itemTargetWidth = if (isOpen) drawerWidth else itemPadding.collapsedWidth
            val motion = MotionDefaults.tokens
            val itemWidth = DpAnimation.animate(
                itemTargetWidth,
                AnimationSpecs.tween(180, 0, motion.transitionSpec.easing, 2),
                "legacySidebarItemWidth",
                composer,
                432,
                8
            )
            val start = Alignments.start
            val boxScope = BoxScopeImpl.instance
            // The header exists only while the drawer is open. The closed branch opens and closes
            // an empty group with a different key, so the two layouts occupy distinct groups at
            // this position.
            if (isOpen) {
                composerCore.startReplaceGroup(2077263966)
                // Header column pinned to the top start of the box, preceded by a spacer built
                // with 30f.
                val headerModifier = b_2.f(boxScope.align(modifier, topStart), 1.0f)
                val headerPolicy = ColumnMeasure.policy(Arrangements.top, start, composer, 0)
                val headerHash = composerCore.compoundKeyHash.hashCode()
                val headerLocals = composerCore.currentCompositionLocalMap()
                val headerMaterialized = ModifierMaterializer.materialize(composer, headerModifier)
                composerCore.startNode()
                if (composerCore.inserting) {
                    composerCore.createNode(constructor)
                } else {
                    composerCore.useNode()
                }
                RuntimeSupport.update(composer, headerPolicy, setMeasurePolicy)
                RuntimeSupport.update(composer, headerLocals, setLocalMap)
                NodeSupport.setKeyHash(headerHash, composer, setKeyHash, composer, keyHashApplier)
                RuntimeSupport.update(composer, headerMaterialized, setModifier)
                LayoutModifiers.spacer(composer, b_2.h(modifier, 30f))
                // A non-empty title shown with showTitle gets the profile row; otherwise, the app
                // name wordmark is drawn.
                if (showTitle && title.length > 0) {
                    composerCore.startReplaceGroup(-1494735442)
                    // The focus flag is remembered without keys, so it starts false on first
                    // composition and keeps its value across recompositions of this group.
                    var focusStateValue = composerCore.rememberedValue()
                    if (focusStateValue === empty) {
                        focusStateValue = RuntimeSupport.mutableStateOf(false)
                        composerCore.updateRememberedValue(focusStateValue)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val isFocused = focusStateValue as MutableState<Boolean>
                    val shape = spacing.itemShape
                    val leadingGap = spacing.edgeInset + spacing.itemInset
                    // Example: edgeInset 12 and itemInset 8 give a leadingGap of 20. With
                    // avatarSize 32, the trailing gap is 60 - 20 - 32 = 8, raised to minGap if
                    // that is larger, e.g. 10.
                    val avatarSize = itemPadding.leadingVisual
                    // Gap between avatar and title, keeping the row at 60 units but never below the minimum gap
                    val trailingGap = Dimension(60f - leadingGap - avatarSize)
                        .coerceAtLeast(Dimension(spacing.minGap)).value
                    val background: Long
                    // A focused row gets the palette focus background and an unfocused one a
                    // transparent background; each branch has its own group key.
                    if (isFocused.value) {
                        composerCore.startReplaceGroup(367444803)
                        background = (composerCore.consume(colorsLocal) as ColorScheme).focusBackground
                        composerCore.endGroup(false)
                    } else {
                        composerCore.startReplaceGroup(367445663)
                        composerCore.endGroup(false)
                        background = Colors.transparent
                    }
                    val rowHostModifier = b_2.f(modifier, 1.0f)
                    val rowHostPolicy = BoxMeasure.policy(Alignments.center, false)
                    val rowHostHash = composerCore.compoundKeyHash.hashCode()
                    val rowHostLocals = composerCore.currentCompositionLocalMap()
                    val rowHostMaterialized = ModifierMaterializer.materialize(composer, rowHostModifier)
                    composerCore.startNode()
                    if (composerCore.inserting) {
                        composerCore.createNode(constructor)
                    } else {
                        composerCore.useNode()
                    }
                    RuntimeSupport.update(composer, rowHostPolicy, setMeasurePolicy)
                    RuntimeSupport.update(composer, rowHostLocals, setLocalMap)
                    NodeSupport.setKeyHash(rowHostHash, composer, setKeyHash, composer, keyHashApplier)
                    RuntimeSupport.update(composer, rowHostMaterialized, setModifier)
                    // Title row background, sized with the animated item width and itemHeight and
                    // drawn in itemShape.
                    val titleModifier = Backgrounds.background(
                        b_2.h(b_2.q(modifier, (itemWidth.value as Dimension).value), itemPadding.itemHeight),
                        background,
                        shape
                    )
                    // The listener is built once around isFocused and attached through
                    // onFocusChanged, so focus events drive both the background and the text color
                    // below.
                    var focusListener = composerCore.rememberedValue()
                    if (focusListener === empty) {
                        focusListener = StateLambda(9, isFocused)
                        composerCore.updateRememberedValue(focusListener)
                    }
                    val focusModifier = FocusModifiers.onFocusChanged(titleModifier, focusListener as Function1<*, *>)
                    val click = onClick
                    // The click action is rebuilt when onClick or the drawerState instance
                    // changes, so a new callback or drawer state replaces the remembered action.
                    val clickInvalid = composerCore.changed(click) or composerCore.changedInstance(drawerState)
                    var clickAction = composerCore.rememberedValue()
                    if (clickInvalid || clickAction === empty) {
                        // Runs the click, then closes the drawer.
                        clickAction = app.ui.LambdaDispatcher3(click, drawerState, 27)
                        composerCore.updateRememberedValue(clickAction)
                    }
                    val clickModifier = Clickables.clickable(focusModifier, false, null, clickAction as Function0<*>, 15)
                    // The row lays out from the start edge, vertically centered: leading gap,
                    // avatar, trailing gap, then title.
                    val rowPolicy = RowMeasure.policy(Arrangements.start, Alignments.centerVertically, composer, 48)
                    val rowHash = composerCore.compoundKeyHash.hashCode()
                    val rowLocals = composerCore.currentCompositionLocalMap()
                    val rowMaterialized = ModifierMaterializer.materialize(composer, clickModifier)
                    composerCore.startNode()
                    if (composerCore.inserting) {
                        composerCore.createNode(constructor)
                    } else {
                        composerCore.useNode()
                    }
                    RuntimeSupport.update(composer, rowPolicy, setMeasurePolicy)
                    RuntimeSupport.update(composer, rowLocals, setLocalMap)
                    NodeSupport.setKeyHash(rowHash, composer, setKeyHash, composer, keyHashApplier)
                    RuntimeSupport.update(composer, rowMaterialized, setModifier)
                    LayoutModifiers.spacer(composer, b_2.q(modifier, leadingGap))
                    ProfileAvatar(title, contentDescription, avatarSize, subtitle)
                    LayoutModifiers.spacer(composer, b_2.q(modifier, trailingGap))
                    val textColor: Long
                    // Text color follows focus like the background does. Both branches start a
                    // group that the single endGroup after them closes.
                    if (isFocused.value) {
                        composerCore.startReplaceGroup(15431610)
                        textColor = (composerCore.consume(colorsLocal) as ColorScheme).focusContent
                    } else {
                        composerCore.startReplaceGroup(15432732)
                        textColor = (composerCore.consume(colorsLocal) as ColorScheme).content
                    }
                    composerCore.endGroup(false)
                    Texts.label(
                        title, null, textColor, 0L, FontWeights.titleWeight, null, 0L, TextAlignment(5), 0L, 2,
                        false, 1, 0, null, null, composer, 196608, 3120, 120282
                    )
                    // Closes the row node, the row host node and the title group, in that order.
                    GroupSupport.endGroups(composerCore, true, true, false)
                } else {
                    composerCore.startReplaceGroup(-1491641797)
                    // The app name string resource, drawn as the wordmark across the header.
                    val appName = StringResources.string(R.string.app_name, composer)
                    Wordmark.draw(b_2.h(b_2.f(modifier, 1.0f), 42f), appName, null, 0.0f, null, composer, 6, 28)
                    composerCore.endGroup(false)
                }
                // Closes the header column node, then the open-state group.
                composerCore.endGroup(true)
                composerCore.endGroup(false)
            } else {
                composerCore.startReplaceGroup(2081076253)
                composerCore.endGroup(false)
            }
            // Item column aligned to the center start of the box, with 28 units of symmetric
            // padding and 10 units between items.
            val listModifier = b_2.f(
                LayoutModifiers.paddingSymmetric(boxScope.align(modifier, Alignments.centerStart), 0.0f, 28f, 1), 1.0f
            )
            val listPolicy = ColumnMeasure.policy(Arrangements.spacedBy(10f), start, composer, 54)
            val listHash = composerCore.compoundKeyHash.hashCode()
            val listLocals = composerCore.currentCompositionLocalMap()
            val listMaterialized = ModifierMaterializer.materialize(composer, listModifier)
            composerCore.startNode()
            if (composerCore.inserting) {
                composerCore.createNode(constructor)
            } else {
                composerCore.useNode()
            }
            RuntimeSupport.update(composer, listPolicy, setMeasurePolicy)
            RuntimeSupport.update(composer, listLocals, setLocalMap)
            NodeSupport.setKeyHash(listHash, composer, setKeyHash, composer, keyHashApplier)
            RuntimeSupport.update(composer, listMaterialized, setModifier)
            // Group wrapping the whole item loop; it is closed right after the loop.
            composerCore.startReplaceGroup(-1293063709)
            @Suppress("UNCHECKED_CAST")
            for (item in items as List<SidebarItem>) {
                val key = item.key
                // Movable group keyed by the item key, so an item's remembered click action stays
                // with that item when the items are reordered.
                composerCore.startMovableGroup(-1384590500, key)
                val label = item.label
                val iconRes = item.iconRes
                val icon = item.icon
                val selected = selectedId == key
                // Each item gets its FocusRequester, the animated width and horizontal padding of
                // itemInset.
                val itemModifier = LayoutModifiers.paddingSymmetric(
                    b_2.q(
                        FocusModifiers.focusRequester(modifier, itemWidths.getValue(key)),
                        (itemWidth.value as Dimension).value
                    ),
                    spacing.itemInset,
                    0.0f,
                    2
                )
                val dismiss = navigator
                val dismissChanged = composerCore.changed(dismiss)
                val select = onItemSelected
                // The item click is rebuilt when navigator, onItemSelected, the item, the
                // onNavigate instance, currentRoute or the drawerState instance changes. The
                // non-short-circuit or chain runs every changed call, so each one records its
                // value on every composition.
                val selectChanged = dismissChanged or composerCore.changed(select) or composerCore.changed(item)
                val navigate = onNavigate
                val navigateChanged = selectChanged or composerCore.changedInstance(navigate)
                val route = currentRoute
                val itemClickInvalid = navigateChanged or composerCore.changed(route) or
                    composerCore.changedInstance(drawerState)
                var itemClick = composerCore.rememberedValue()
                if (itemClickInvalid || itemClick === empty) {
                    itemClick = DrawerItemClick(dismiss, select, item, navigate, route, drawerState, expandedState)
                    composerCore.updateRememberedValue(itemClick)
                }
                @Suppress("UNCHECKED_CAST")
                SidebarUi.LegacySidebarItem(
                    label, iconRes, icon, selected, isOpen, itemModifier, itemClick as () -> Unit, composer as h1.o_2, 0
                )
                // Closes this item's movable group.
                composerCore.endGroup(false)
            }
            composerCore.endGroup(false)
            // Closes the item column node, then the outer box node; the next two calls finish with
            // the legacy branch group.
            composerCore.endGroup(true)
            composerCore.endGroup(true)
            composerCore.endGroup(false)
        } else {
            // Without the legacy sidebar, the drawer content emits only an empty group and draws
            // nothing.
            val composerCore = composer as ComposerCore
            composerCore.startReplaceGroup(-1321167908)
            composerCore.endGroup(false)
        }
    }
}
