/*
 * Lays out two text buttons side by side in a row, spaced by 12 and aligned to the top, as content
 * for a column scope. The first button runs primaryAction and the second runs secondaryAction. The
 * variant only decides which pair of label lambdas from ComposableSingletons the buttons show: 0
 * picks the confirm and cancel labels, and any other value picks the secondary pair. The invoke
 * body opens one row node, fills it through the Updater setters, emits both buttons inside it and
 * closes it. When the composer declines to run, it skips the whole group instead.
 */
package ui2

import layout.Arrangement
import layout.ColumnScope
import layout.RowPolicy
import app.state.Composer
import runtime.ComposerImpl
import app.state.Updater
import ui.Alignments
import ui.BaseModifier
import ui.ModifierMaterializer
import app.state.NodeUpdaters
import widgets.Buttons

// Row of two dialog buttons; the variant selects the pair of button labels.
class SysalinDialogContent(
    val primaryAction: () -> Unit,
    val secondaryAction: () -> Unit,
    val variant: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The arguments arrive untyped: p1 must be a ColumnScope, p2 the Composer and p3 the Int
     * change flags, and a wrong type fails its cast with ClassCastException. The two branches
     * differ only in their labels, so any layout change has to be made in both.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // Only the 0x11 bits of the flags are tested, and shouldRender is false only when
                // bit 4 is set and bit 0 is clear. For example, changed 16 masks to 16 and gives
                // false, while changed 17 masks to 17 and gives true.
                val shouldRender = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, shouldRender)) {
                    val rowPolicy = RowPolicy.measurePolicy(Arrangement.spacedBy(12), Alignments.top, composer, 6)
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, BaseModifier.instance)
                    val factory = NodeUpdaters.factory
                    impl.startReusableNode()
                    // The node is created on insertion and reused on later passes. Either way, the
                    // setters below then write the measure policy, local map, key hash and
                    // modifier onto the current node.
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.set(composer, rowPolicy, NodeUpdaters.setMeasurePolicy)
                    Updater.set(composer, localMap, NodeUpdaters.setLocalMap)
                    Updater.set(composer, keyHash, NodeUpdaters.setKeyHash)
                    Updater.applyDeferred(composer, NodeUpdaters.deferredUpdate)
                    Updater.set(composer, materialized, NodeUpdaters.setModifier)
                    // Both buttons are emitted between startReusableNode and end(true), so they
                    // become children of the row in call order, with the primary action first.
                    Buttons.textButton(
                        primaryAction, null, false, null, null, null, null, null,
                        ComposableSingletons.confirmLabel, composer, 0, 384, 4094,
                    )
                    Buttons.textButton(
                        secondaryAction, null, false, null, null, null, null, null,
                        ComposableSingletons.cancelLabel, composer, 0, 384, 4094,
                    )
                    // Closes the row node opened by startReusableNode; every node opened in this
                    // body is closed before returning.
                    impl.end(true)
                } else {
                    // When shouldExecute declines, the whole group is skipped and nothing inside
                    // the row is emitted on this pass.
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val shouldRender = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, shouldRender)) {
                    val rowPolicy = RowPolicy.measurePolicy(Arrangement.spacedBy(12), Alignments.top, composer, 6)
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, BaseModifier.instance)
                    val factory = NodeUpdaters.factory
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.set(composer, rowPolicy, NodeUpdaters.setMeasurePolicy)
                    Updater.set(composer, localMap, NodeUpdaters.setLocalMap)
                    Updater.set(composer, keyHash, NodeUpdaters.setKeyHash)
                    Updater.applyDeferred(composer, NodeUpdaters.deferredUpdate)
                    Updater.set(composer, materialized, NodeUpdaters.setModifier)
                    // Same row as in branch 0, but the two buttons take the secondary label pair.
                    Buttons.textButton(
                        primaryAction, null, false, null, null, null, null, null,
                        ComposableSingletons.secondaryConfirmLabel, composer, 0, 384, 4094,
                    )
                    Buttons.textButton(
                        secondaryAction, null, false, null, null, null, null, null,
                        ComposableSingletons.secondaryCancelLabel, composer, 0, 384, 4094,
                    )
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
