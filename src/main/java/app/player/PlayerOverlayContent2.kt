/*
 * Builds the audio dialog panel inside a box scope. An outer column aligned with panelAlignment
 * holds a title and then a row, and the row holds a track-list column and an options column. Each
 * layout node is opened with startNode, created on insert or reused otherwise, and then given its
 * measure policy, locals, key hash and modifier in that order. A focus handle chosen from six
 * flags and two remembered callbacks go to AudioDialogContent.trackList and optionsColumn, which
 * draw the column contents.
 */
package app.player

import androidx.compose.foundation.layout.b_2
import com.manitux.nuviotv.R
import common.Spacing
import composeutil.GroupHelpers
import focus.FocusHandle
import graphics.Palette
import helpers.NodeHelpers
import layout.Arrangements
import layout.BoxLayoutScope
import layout.ColumnPolicies
import layout.Paddings
import layout.RowPolicies
import lists.ListState
import material.TextComposables
import material.TypographyLocals
import material.TypographySet
import node.NodeOps
import res.StringLookup
import runtime.ComposerApi
import runtime.ComposerDefaults
import runtime.ComposerEngine
import app.state.NodeUpdater
import runtime.StateHolder
import shared.StateCallbackLambda
import shared.StateSetterLambda
import ui.Alignments
import ui.BaseModifier
import ui.ModifierMaterializer

/**
 * invoke runs as the content lambda of a box. trackListFocus goes to both columns and one option
 * handle goes to the track list, so the two columns share focus handles.
 */
class PlayerOverlayContent2(
    val items: List<*>?,
    val selectedIndex: Int,
    val listState: ListState?,
    val trackListFocus: FocusHandle?,
    val firstOptionFocused: Boolean,
    val firstOptionFocus: FocusHandle?,
    val secondOptionFocused: Boolean,
    val secondOptionFocus: FocusHandle?,
    val thirdOptionFocused: Boolean,
    val thirdOptionFocus: FocusHandle?,
    val fourthOptionFocused: Boolean,
    val fourthOptionFocus: FocusHandle?,
    val fifthOptionFocused: Boolean,
    val fifthOptionFocus: FocusHandle?,
    val sixthOptionFocused: Boolean,
    val sixthOptionFocus: FocusHandle?,
    val seventhOptionFocus: FocusHandle?,
    val trackState: StateHolder?,
    val onTrackSelected: Function1<*, *>?,
    val firstSetting: Int,
    val secondSetting: Int,
    val firstToggle: Boolean,
    val thirdSetting: Int,
    val secondToggle: Boolean,
    val thirdToggle: Boolean,
    val onSettingChange: Function1<*, *>?,
    val settingsState: StateHolder?,
    val onSettingsUpdate: Function1<*, *>?,
    val onOptionAction: Function1<*, *>?,
    val onOptionToggle: Function1<*, *>?
) : Function3<BoxLayoutScope, ComposerApi, Int, Unit> {

    override fun invoke(scope: BoxLayoutScope, composer: ComposerApi, changedFlags: Int) {
        var flags = changedFlags
        // When neither the 2 bit nor the 4 bit is set, the scope is checked here: 4 is added if it
        // changed, otherwise 2.
        if ((flags and 6) == 0) {
            flags = flags or (if ((composer as ComposerEngine).changed(scope)) 4 else 2)
        }
        // Example: changedFlags 16 with an unchanged scope becomes 18, and 18 masked with 0x13 is
        // 18, so shouldRun is false. With a changed scope it becomes 20, which masks to 16, so
        // shouldRun is true. A set 1 bit also keeps the masked value away from 18.
        val shouldRun = (flags and 0x13) != 18
        val forceFlag = flags and 1
        val engine = composer as ComposerEngine
        val applier = engine.applier
        // shouldExecute receives the low 1 bit and shouldRun; when it returns false, the body is
        // replaced by skipToGroupEnd.
        if (engine.shouldExecute(forceFlag, shouldRun)) {
            val modifier = BaseModifier.instance
            // Only the outer column uses this aligned modifier; the title and the inner nodes
            // start again from the bare BaseModifier.instance.
            val panelModifier = b_2.c(scope.align(b_2.q(modifier, 724), Alignments.panelAlignment), 1.0F)

            // Outer column: title, then a row with the track list and the option controls.
            val outerArrangement = Arrangements.outerVertical
            val columnAlignment = Alignments.columnAlignment
            val outerPolicy = ColumnPolicies.columnPolicy(outerArrangement, columnAlignment, composer, 6)
            val outerKeyHash = engine.compoundKeyHash.hashCode()
            val outerLocals = engine.currentLocals()
            val outerModifier = ModifierMaterializer.materialize(composer, panelModifier)
            val create = NodeOps.create
            engine.startNode()
            // inserting is true on the first pass at this position, so a node is created from
            // NodeOps.create; on later passes the existing node is reused and the setters below
            // apply to it.
            if (engine.inserting) {
                engine.createNode(create)
            } else {
                engine.useNode()
            }
            // The setter handles are kept in locals so the row and both inner columns reuse them.
            // The nested nodes call NodeHelpers.setKeyHashAndCheck instead of the separate set and
            // runKeyHashCheck calls used here.
            val setMeasurePolicy = NodeOps.setMeasurePolicy
            NodeUpdater.set(composer, outerPolicy, setMeasurePolicy)
            val setLocals = NodeOps.setLocals
            NodeUpdater.set(composer, outerLocals, setLocals)
            val setKeyHash = NodeOps.setKeyHash
            NodeUpdater.set(composer, outerKeyHash, setKeyHash)
            val applyKeyHash = NodeOps.applyKeyHash
            NodeUpdater.runKeyHashCheck(composer, applyKeyHash)
            val setModifier = NodeOps.setModifier
            NodeUpdater.set(composer, outerModifier, setModifier)

            val title = StringLookup.resolve(R.string.audio_dialog_title, composer)
            val typographyKey = TypographyLocals.localTypography
            val titleStyle = ((composer as ComposerEngine).consume(typographyKey) as TypographySet).titleStyle
            val titleColor = Palette.foreground
            // Spacing.current is read once, and its sectionGap is the only nonzero padding on both
            // the title and the row below it.
            val spacing = Spacing.current
            TextComposables.text(
                title,
                Paddings.paddingWithDefaults(modifier, 0.0F, 0.0F, 0.0F, spacing.sectionGap, 7),
                titleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                titleStyle, composer, 384, 0, 65528
            )

            // Row children are spaced apart by spacing.itemGap.
            val rowArrangement = Arrangements.spacedBy(spacing.itemGap)
            val rowModifier = Paddings.paddingWithDefaults(modifier, 0.0F, 0.0F, 0.0F, spacing.sectionGap, 7)
            val rowPolicy = RowPolicies.rowPolicy(rowArrangement, Alignments.rowAlignment, composer, 48)
            val rowKeyHash = engine.compoundKeyHash.hashCode()
            val rowLocals = engine.currentLocals()
            val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
            engine.startNode()
            if (engine.inserting) {
                engine.createNode(create)
            } else {
                engine.useNode()
            }
            NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, rowLocals, setLocals)
            NodeHelpers.setKeyHashAndCheck(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
            NodeUpdater.set(composer, rowMaterialized, setModifier)

            // The track column is the row's first child. It is closed with endNode before the
            // options column opens, so the two columns are siblings in the row.
            val trackColumnModifier = b_2.q(modifier, 444)
            val innerArrangement = Arrangements.innerVertical
            val trackColumnPolicy = ColumnPolicies.columnPolicy(innerArrangement, columnAlignment, composer, 0)
            val trackColumnKeyHash = engine.compoundKeyHash.hashCode()
            val trackColumnLocals = engine.currentLocals()
            val trackColumnMaterialized = ModifierMaterializer.materialize(composer, trackColumnModifier)
            engine.startNode()
            if (engine.inserting) {
                engine.createNode(create)
            } else {
                engine.useNode()
            }
            NodeUpdater.set(composer, trackColumnPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, trackColumnLocals, setLocals)
            NodeHelpers.setKeyHashAndCheck(trackColumnKeyHash, composer, setKeyHash, composer, applyKeyHash)
            NodeUpdater.set(composer, trackColumnMaterialized, setModifier)

            // Focus handle of the first active option, the last one when none is active.
            val optionFocus = when {
                // Branch order sets precedence: if thirdOptionFocused and fifthOptionFocused are
                // both true, thirdOptionFocus is chosen. seventhOptionFocus has no flag and is
                // used only when all six flags are false.
                firstOptionFocused -> firstOptionFocus
                secondOptionFocused -> secondOptionFocus
                thirdOptionFocused -> thirdOptionFocus
                fourthOptionFocused -> fourthOptionFocus
                fifthOptionFocused -> fifthOptionFocus
                sixthOptionFocused -> sixthOptionFocus
                else -> seventhOptionFocus
            }

            val trackState = this.trackState
            // The focus callback is rebuilt only when trackState changed or the slot still holds
            // the empty sentinel from the first pass. Otherwise trackList gets the same instance
            // again.
            val trackStateChanged = engine.changed(trackState)
            var onTrackFocus = engine.rememberedValue()
            val empty = ComposerDefaults.empty
            if (trackStateChanged || onTrackFocus === empty) {
                onTrackFocus = StateSetterLambda(16, trackState)
                engine.updateRememberedValue(onTrackFocus)
            }
            AudioDialogContent.trackList(
                items, selectedIndex, listState, trackListFocus, optionFocus,
                onTrackFocus as Function1<*, *>, onTrackSelected, composer, 3072
            )
            // This closes the track column; if it stayed open, the options column would become its
            // child instead of the row's.
            engine.endNode(true)

            val optionsModifier = b_2.q(modifier, 268)
            val optionsPolicy = ColumnPolicies.columnPolicy(innerArrangement, columnAlignment, composer, 0)
            val optionsKeyHash = engine.compoundKeyHash.hashCode()
            val optionsLocals = engine.currentLocals()
            val optionsMaterialized = ModifierMaterializer.materialize(composer, optionsModifier)
            engine.startNode()
            if (engine.inserting) {
                engine.createNode(create)
            } else {
                engine.useNode()
            }
            NodeUpdater.set(composer, optionsPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, optionsLocals, setLocals)
            NodeHelpers.setKeyHashAndCheck(optionsKeyHash, composer, setKeyHash, composer, applyKeyHash)
            NodeUpdater.set(composer, optionsMaterialized, setModifier)

            val settingsState = this.settingsState
            val settingsStateChanged = engine.changed(settingsState)
            val onSettingsUpdate = this.onSettingsUpdate
            // The non-short-circuit or makes both changed checks run on every pass, so the number
            // of checks does not depend on settingsState. The callback is rebuilt when either
            // input changed.
            val settingsChanged = settingsStateChanged or engine.changed(onSettingsUpdate)
            var onSettingsChange = engine.rememberedValue()
            if (settingsChanged || onSettingsChange === empty) {
                onSettingsChange = StateCallbackLambda(onSettingsUpdate, settingsState, 4)
                engine.updateRememberedValue(onSettingsChange)
            }
            AudioDialogContent.optionsColumn(
                firstSetting, secondSetting, firstToggle, thirdSetting, secondToggle, thirdToggle,
                firstOptionFocus, secondOptionFocus, thirdOptionFocus, fourthOptionFocus,
                fifthOptionFocus, sixthOptionFocus, seventhOptionFocus, trackListFocus,
                onSettingChange, onSettingsChange as Function2<*, *, *>, onOptionAction, onOptionToggle,
                composer, 920125440
            )
            // Closes the options column, the row and the outer column.
            GroupHelpers.closeNodes(engine, true, true, true)
        } else {
            // When execution is not needed, none of the nodes above are opened, so no close calls
            // are needed on this path.
            engine.skipToGroupEnd()
        }
    }
}
