/*
 * Runs one of six behaviours chosen by kind: building a text context menu, animating a graphics
 * layer, filling a lazy list with items or with catalog category sections, moving focus to a
 * visible list item, or recording a selection with its position. Each branch casts the three
 * captured fields and the single argument to the types it expects, so each kind must be paired
 * with matching values. The three-argument constructor fixes kind to 4 for the focus branch.
 */
package app.ui.text

import actions.ActionLambda
import android.content.Context
import android.os.Build
import anim.AnimatedValue
import app.state.MutableState
import catalog.Catalog
import composition.RecomposableBlock
import contenttypes.ContentTypeLambda
import contextmenu.ContextMenuItem
import contextmenu.ContextMenuKeys
import contextmenu.ContextMenuSeparator
import focus.FocusHandle
import focusactions.FocusLaunchLambda
import graphics.LayerScope
import keys.KeyLambda
import keys.KeyedLambda
import launcher.ScopedLaunch
import lazylist.LazyItemsScope
import lazylist.ListScrollState
import lazylist.MeasuredItem
import lazylist.VisibleItem
import mathutil.Interpolation
import menu.ContextMenuBuilder
import motion.MotionSpec
import rows.ItemContentLambda
import sections.CategorySectionLambda
import textmenu.MenuItemKind
import textrange.TextRanges
import transform.PasswordTransformation
import kotlin.text.v0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Backs several small callbacks; [kind] selects which one runs on the captured values. */
class SelectionMenuLambda : (Any?) -> Any? {
    /**
     * Chooses the branch of invoke; any value other than 0 to 4 falls to the selection-recording
     * branch.
     */
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val third: Any?
    @JvmField val second: Any?

    constructor(listState: ListScrollState?, focusTargets: Map<*, *>?, scope: CoroutineScope?) {
        // The focus branch reads the scope from second and the map from third, so the constructor
        // stores them crosswise.
        kind = 4
        first = listState
        third = focusTargets
        second = scope
    }

    /**
     * Stores the values under their parameter names, so callers must pass them in the slot order
     * that the chosen branch casts.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // The focus branch returns null; every other branch returns Unit.
        return when (kind) {
            0 -> {
                val viewModel = first as CardComposer
                val scope = second as CoroutineScope?
                val context = third as Context
                // Items are appended to the builder's list in display order, and the same
                // separator instance opens and closes the group.
                val items = (arg as ContextMenuBuilder).items
                val separator = ContextMenuSeparator.instance
                items.add(separator)

                // Cut needs a non-empty selection, an editable field, no password masking and a
                // clipboard. Copy below drops only the editable check, so read-only text can still
                // be copied.
                val showCut = !TextRanges.isCollapsed(viewModel.value().selection) && viewModel.isEditable() &&
                        viewModel.transformation !is PasswordTransformation && viewModel.clipboard != null
                // Each action is built even when its item stays hidden; clipboard work goes
                // through ScopedLaunch on the captured scope, which may be null.
                val onCut = ActionLambda(ScopedLaunch(scope, ClipboardAction(viewModel, null, 1)), null, 3)
                if (showCut) {
                    items.add(ContextMenuItem(ContextMenuKeys.cut, context.resources.getString(android.R.string.cut), android.R.attr.actionModeCutDrawable, onCut))
                }
                val showCopy = !TextRanges.isCollapsed(viewModel.value().selection) &&
                        viewModel.transformation !is PasswordTransformation && viewModel.clipboard != null
                val onCopy = ActionLambda(ScopedLaunch(scope, ClipboardAction(viewModel, null, 2)), null, 3)
                if (showCopy) {
                    items.add(ContextMenuItem(ContextMenuKeys.copy, context.resources.getString(android.R.string.copy), android.R.attr.actionModeCopyDrawable, onCopy))
                }
                // hasClipboardText must hold a Boolean, because its value is cast without a check.
                val showPaste = viewModel.isEditable() && (viewModel.hasClipboardText.value as Boolean) && viewModel.clipboard != null
                val onPaste = ActionLambda(ScopedLaunch(scope, ClipboardAction(viewModel, null, 3)), null, 3)
                if (showPaste) {
                    items.add(ContextMenuItem(ContextMenuKeys.paste, context.resources.getString(android.R.string.paste), android.R.attr.actionModePasteDrawable, onPaste))
                }
                // Select all is offered whenever the selection length differs from the text
                // length. For a 10-character text with 3 characters selected it shows; with all 10
                // selected it is hidden.
                val showSelectAll = TextRanges.length(viewModel.value().selection) != viewModel.value().annotatedString.text.length
                val afterSelectAll = ManagerAction(viewModel, 0)
                val onSelectAll = ActionLambda(ManagerAction(viewModel, 1), afterSelectAll, 3)
                if (showSelectAll) {
                    items.add(ContextMenuItem(ContextMenuKeys.selectAll, context.resources.getString(android.R.string.selectAll), android.R.attr.actionModeSelectAllDrawable, onSelectAll))
                }
                // Autofill is offered only on API level 26 and later, and only for an editable
                // field whose selection is collapsed.
                if (Build.VERSION.SDK_INT >= 26) {
                    val autofill = MenuItemKind.Autofill
                    val showAutofill = viewModel.isEditable() && TextRanges.isCollapsed(viewModel.value().selection)
                    val onAutofill = ActionLambda(ManagerAction(viewModel, 2), null, 3)
                    if (showAutofill) {
                        items.add(ContextMenuItem(autofill.key, context.resources.getString(autofill.labelRes), autofill.iconAttr, onAutofill))
                    }
                }
                items.add(separator)
                Unit
            }
            1 -> {
                // Reads the current animation values each time the layer block runs, so every
                // frame applies fresh alpha, scale and offset.
                val alpha = first as AnimatedValue<*>
                val progress = second as AnimatedValue<*>
                val motionState = third as MutableState<*>
                val layer = arg as LayerScope
                layer.setAlpha((alpha.currentValue() as Number).toFloat())
                val motion = motionState.value as MotionSpec
                val fraction = (progress.currentValue() as Number).toFloat()
                // One interpolated scale serves both axes, so the layer keeps its proportions
                // while it scales.
                val scale = Interpolation.lerp(motion.scaleFrom, motion.scaleTo, fraction)
                layer.setScaleX(scale)
                layer.setScaleY(scale)
                // size packs the width into the high 32 bits and the height into the low 32 bits
                val offsetX = Interpolation.lerp(motion.offsetXFrom, motion.offsetXTo, fraction)
                // The offset is a fraction of the layer width: a width of 200 and offsetX of 0.1
                // give a translation of 20.
                layer.setTranslationX(Float.fromBits((layer.size shr 32).toInt()) * offsetX)
                val offsetY = Interpolation.lerp(motion.offsetYFrom, motion.offsetYTo, fraction)
                // The vertical offset is likewise scaled by the height, which is taken from the
                // low bits.
                layer.setTranslationY(Float.fromBits((layer.size and 0xffffffffL).toInt()) * offsetY)
                Unit
            }
            2 -> {
                val primaryList = first as List<*>
                val secondaryList = second as List<*>?
                val callback = third as Function1<*, *>?
                val scope = arg as LazyItemsScope
                // The count, keys, content types and content all come from primaryList, so the
                // count matches what the key and content lambdas index.
                val keyLambda = KeyLambda(26)
                scope.items(
                    primaryList.size,
                    KeyedLambda(keyLambda, primaryList, 19),
                    ContentTypeLambda(primaryList, 13),
                    RecomposableBlock(2039820996, ItemContentLambda(primaryList, secondaryList, callback, 4), true)
                )
                Unit
            }
            3 -> {
                val selectedKey = first as String?
                val callback = second as Function1<*, *>?
                val focusTarget = third as FocusHandle?
                val scope = arg as LazyItemsScope
                // Adds one lazy item per catalog category, in map iteration order, with keys of
                // the form "category_" plus the name.
                val categories = Catalog.categories
                // first() throws when the catalog has no categories. The first category's key is
                // passed to every section.
                val firstCategory = categories.keys.first() as String
                for (entry in categories.entries) {
                    val category = entry.key as String
                    val entries = entry.value as List<*>?
                    val section = CategorySectionLambda(focusTarget, category, selectedKey, firstCategory, entries, callback)
                    scope.item(key = "category_$category", content = RecomposableBlock(1320513667, section, true))
                }
                Unit
            }
            4 -> {
                val listState = first as ListScrollState
                val focusTargets = third as Map<String, *>
                val scope = second as CoroutineScope
                val direction = arg as Int
                // Chooses a visible item to focus after a scroll in the direction given by arg,
                // with negative meaning backward.
                val layoutInfo = listState.layoutInfo()
                val visibleItems = layoutInfo.visibleItems
                val lastIndex = layoutInfo.totalCount - 1
                val viewportEnd = layoutInfo.viewportEnd
                var lastItemFullyVisible = false
                // lastIndex is -1 for an empty list, so the end-of-list check is skipped.
                if (lastIndex >= 0) {
                    // The last item counts as fully visible only when its offset plus size stays
                    // within viewportEnd: offset 900 and size 100 with viewportEnd 1000 qualify.
                    val lastItem = visibleItems.lastOrNull { (it as MeasuredItem).index == lastIndex } as MeasuredItem?
                    if (lastItem != null && lastItem.offset + lastItem.size <= viewportEnd) {
                        lastItemFullyVisible = true
                    }
                }
                // Scrolling back keeps the first item while at least half of it is still visible
                val firstItem = if (direction < 0) visibleItems.firstOrNull() as MeasuredItem? else null
                // With a size of 100, an offset of -40 keeps the first item, but -60 does not,
                // because -60 is not above -50.
                var target: VisibleItem? = if (firstItem != null && firstItem.offset > -firstItem.size / 2) firstItem else null
                // Reaching the end overrides the direction rule, so the last item is chosen even
                // when scrolling back.
                if (lastItemFullyVisible) {
                    target = visibleItems.lastOrNull { (it as MeasuredItem).index == lastIndex }
                } else if (target == null) {
                    // Otherwise it takes the first item starting at or below the viewport top, or
                    // the first visible item if all of them start above it.
                    target = visibleItems.firstOrNull { (it as MeasuredItem).offset >= 0 } ?: visibleItems.firstOrNull()
                }

                // Keys not found directly fall back to their part before the first '_'
                fun focusTargetFor(key: Any?): FocusHandle? {
                    // A key that is not a String never maps to a target.
                    val name = key as? String ?: return null
                    return if (focusTargets.containsKey(name)) {
                        focusTargets[name] as FocusHandle?
                    } else {
                        focusTargets[name.v0('_')] as FocusHandle?
                    }
                }

                var focusTarget: FocusHandle? = null
                if (target != null) {
                    // If the chosen item's key has no handle, the first visible item whose key
                    // does have one is used instead.
                    focusTarget = focusTargetFor((target as MeasuredItem).key)
                        ?: visibleItems.firstNotNullOfOrNull { focusTargetFor((it as MeasuredItem).key) }
                }
                if (focusTarget != null) {
                    // Nothing is launched when no visible item maps to a handle.
                    scope.launch(block = FocusLaunchLambda(1, focusTarget, null))
                }
                null
            }
            else -> {
                // Records the key as the current selection and stores its position under that key,
                // replacing any earlier position; a null key is stored as well.
                val selection = first as MutableState<Any?>
                val key = second as String?
                val positions = third as MutableMap<String?, Int>
                val position = arg as Int
                selection.value = key
                positions[key] = position
                Unit
            }
        }
    }
}
