/*
 * Draws one of two pieces of the collection editor, chosen by fileOpenHash. A value of 0 emits the
 * section title followed by a gap; any other value emits a padded card row with a pin-above title
 * and description column next to a switch. Both pieces read EditorState from fileOpenLauncher on
 * every invoke, so isNew picks the title label and pinAbove sets the switch's checked state.
 * Content is emitted only when shouldRun allows it; otherwise skipGroup is called. The row path
 * builds each node in a fixed order: start or reuse the node, push policy, locals, hash and
 * modifier, emit children, then close it with endGroup(true).
 */
package app.collections

import app.design.tokens.ThemeProvider
import androidx.compose.foundation.layout.b_2
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeColors
import app.graphics.ColorMath
import app.layout.Arrangements
import app.layout.CardScope
import app.layout.ColumnPolicies
import app.layout.LayoutHelpers
import app.layout.RowPolicies
import app.layout.WeightModifier
import app.lists.ItemScope
import app.material.SwitchColorsFactory
import app.material.Switches
import ui.compose.TextStyles
import app.material.TextViews
import app.material.TypeScale
import app.node.NodeOps
import app.outline.ComposeOutlines
import app.resources.Strings
import app.state.ComposeContext
import app.state.ComposeContextImpl
import app.state.NodeUpdater
import app.state.ObservableState
import app.support.Preconditions
import app.text.TextStyleSpec
import app.ui.modifier.Alignments
import app.ui.modifier.BaseModifier
import app.ui.modifier.ModifierMaterializer
import com.manitux.nuviotv.R
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.internal.a_2

/**
 * The receiver is untyped and is cast to ItemScope or CardScope depending on fileOpenHash, so
 * passing the wrong scope for the chosen branch fails with a ClassCastException before anything is
 * drawn.
 */
class CollectionEditorSection(
    val fileOpenHash: Int,
    val fileOpenLauncher: ObservableState
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (fileOpenHash) {
            0 -> {
                // Section title: "new" or "edit" depending on the editor state
                val scope = receiver as ItemScope
                val composer = composerArg as ComposeContext
                val changed = changedArg as Int
                // skippable is false only when the bits under mask 0x11 equal exactly 16: changed
                // = 16 gives false, while 0 or 17 give true. It is passed to shouldRun together
                // with the low bit of changed.
                val skippable = (changed and 0x11) != 16
                val impl = composer as ComposeContextImpl
                if (impl.shouldRun(changed and 1, skippable)) {
                    val groupKey: Int
                    val labelRes: Int
                    // The cast assumes fileOpenLauncher always holds an EditorState. isNew = true
                    // selects the collections_new label, and false selects the edit-collection
                    // label.
                    if ((fileOpenLauncher.value as EditorState).isNew) {
                        groupKey = -1256325923
                        labelRes = R.string.collections_new
                    } else {
                        groupKey = -1256324432
                        labelRes = R.string.collections_editor_edit_collection
                    }
                    // Each branch passes its own group key to groupedString along with its
                    // resource id, so the two label lookups stay under different keys.
                    val titleText = ComposeOutlines.groupedString(impl, groupKey, labelRes, composer, false)
                    // The title style is derived from the headline style of TypeScale.local, and
                    // its color comes separately from the palette's primaryText.
                    val titleStyle = TextStyleSpec.copyWith(
                        (impl.consume(TypeScale.local) as TextStyles).headlineStyle, 0L, 0L, null, null, 0L, 0L, null, 0, 3,
                        0L, null, null, 16711679
                    )
                    TextViews.text(
                        titleText, null, (impl.consume(ThemeProvider.LocalPalette) as ThemeColors).primaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, titleStyle, composer, 0, 0, 65530
                    )
                    // The gap under the title uses the shared sectionGap token, so it changes with
                    // the layout tokens rather than with this section.
                    val sectionGap = LayoutTokenDefaults.tokens.sectionGap
                    LayoutHelpers.spacer(composer, b_2.h(BaseModifier.instance, sectionGap))
                } else {
                    impl.skipGroup()
                }
                return Unit
            }
            else -> {
                // Card row: pin-above text column and its switch
                val scope = receiver as CardScope
                val composer = composerArg as ComposeContext
                val changed = changedArg as Int
                val skippable = (changed and 0x11) != 16
                val impl = composer as ComposeContextImpl
                val owner = impl.owner
                if (impl.shouldRun(changed and 1, skippable)) {
                    val base = BaseModifier.instance
                    // The row modifier applies 20f padding around b_2.f(base, 1.0f); that modifier
                    // is materialized before the node is started.
                    val rowModifier = LayoutHelpers.padding(b_2.f(base, 1.0f), 20f)
                    val rowPolicy = RowPolicies.rowPolicy(Arrangements.spaceBetween, Alignments.cardRowAlignment, composer, 54)
                    val hash = impl.compoundHash.hashCode()
                    val locals = impl.currentLocals()
                    val materializedRow = ModifierMaterializer.materialize(composer, rowModifier)
                    val factory = NodeOps.factory
                    // A new node is created only while inserting; on later passes the current node
                    // is reused. The updates that follow apply to whichever node is current, so
                    // they must come after this branch.
                    impl.startNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.reuseNode()
                    }
                    val setPolicy = NodeOps.setPolicy
                    // Policy, locals and the compound hash are pushed before reconcile, and the
                    // materialized modifier is pushed last. The column node below repeats the same
                    // sequence.
                    NodeUpdater.update(composer, rowPolicy, setPolicy)
                    val setLocals = NodeOps.setLocals
                    NodeUpdater.update(composer, locals, setLocals)
                    val setHash = NodeOps.setHash
                    NodeUpdater.update(composer, hash, setHash)
                    val reconcileHash = NodeOps.reconcileHash
                    NodeUpdater.reconcile(composer, reconcileHash)
                    val setModifier = NodeOps.setModifier
                    NodeUpdater.update(composer, materializedRow, setModifier)
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // The column's modifier is a weight of 1.0 (coerced to at most
                    // Float.MAX_VALUE), materialized the same way as the row modifier.
                    val weight = WeightModifier(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.top, Alignments.startColumnAlignment, composer, 0)
                    val columnHash = impl.compoundHash.hashCode()
                    val columnLocals = impl.currentLocals()
                    val materializedColumn = ModifierMaterializer.materialize(composer, weight)
                    impl.startNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.reuseNode()
                    }
                    NodeUpdater.update(composer, columnPolicy, setPolicy)
                    NodeUpdater.update(composer, columnLocals, setLocals)
                    // A single setHash call here receives both setHash and reconcileHash, covering
                    // the separate hash update and reconcile steps used for the row.
                    ComposeOutlines.setHash(columnHash, composer, setHash, composer, reconcileHash)
                    NodeUpdater.update(composer, materializedColumn, setModifier)
                    // The pin title uses titleStyle with the same copy arguments as the section
                    // headline, in primaryText color.
                    val pinTitle = Strings.string(R.string.collections_editor_pin_above, composer)
                    val typeScale = TypeScale.local
                    val pinTitleStyle = TextStyleSpec.copyWith(
                        (impl.consume(typeScale) as TextStyles).titleStyle, 0L, 0L, null, null, 0L, 0L, null, 0, 3, 0L,
                        null, null, 16711679
                    )
                    val colorLocal = ThemeProvider.LocalPalette
                    TextViews.text(
                        pinTitle, null, (impl.consume(colorLocal) as ThemeColors).primaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        pinTitleStyle, composer, 0, 0, 65530
                    )
                    val tokens = LayoutTokenDefaults.tokens
                    // The value built from base, the lineGap token and the pin_above_desc resource
                    // is shown below the title in mutedText with descriptionStyle.
                    val pinDescription = a_2.i(
                        base, tokens.lineGap, composer,
                        R.string.collections_editor_pin_above_desc, composer
                    )
                    val descriptionStyle = (impl.consume(typeScale) as TextStyles).descriptionStyle
                    TextViews.text(
                        pinDescription, null, (impl.consume(colorLocal) as ThemeColors).mutedText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        descriptionStyle, composer, 0, 0, 65530
                    )
                    // This endGroup(true) closes the column node, so the spacer and switch that
                    // follow become siblings of the column inside the row.
                    impl.endGroup(true)
                    // A blockGap-sized spacer separates the text column from the switch.
                    LayoutHelpers.spacer(composer, b_2.q(base, tokens.blockGap))
                    // The checked state comes from EditorState.pinAbove. The switch colors are
                    // accent, accent at 0.3 alpha, mutedText and background, each consumed from
                    // the palette.
                    Switches.switchView(
                        (fileOpenLauncher.value as EditorState).pinAbove, null, false,
                        SwitchColorsFactory.colors(
                            (impl.consume(colorLocal) as ThemeColors).accent,
                            ColorMath.withAlpha((impl.consume(colorLocal) as ThemeColors).accent, 0.3f),
                            (impl.consume(colorLocal) as ThemeColors).mutedText,
                            (impl.consume(colorLocal) as ThemeColors).background,
                            composer,
                            65484
                        ),
                        composer, 48, 92
                    )
                    // Closes the row node opened by the first startNode, after the column, spacer
                    // and switch have been emitted.
                    impl.endGroup(true)
                } else {
                    impl.skipGroup()
                }
                return Unit
            }
        }
    }
}
