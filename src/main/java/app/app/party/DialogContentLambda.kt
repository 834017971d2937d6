/*
 * Supplies composable bodies for two confirmation dialogs, chosen by kind. Kind 0 fills a column
 * with the settings action row and passes it a composable lambda that re-enters this class as kind
 * 1. Kind 1 lays out a cancel button inside a focus box, next to a confirm button labelled with
 * text. Kind 2, set by the four-argument constructor, builds the plugin warning: a title, a
 * message formatted with text, and a row of confirm and cancel buttons. Each branch either emits
 * its nodes or tells the composer to skip its group.
 */
package app.party

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.foundation.layout.b_2
import com.manitux.nuviotv.R
import details.SemanticsLambda
import focus.FocusModifiers
import focus.FocusRequester
import app.state.lambda.ComposableLambdas
import layout.Arrangements
import layout.BoxScope
import layout.Boxes
import layout.ColumnScope
import layout.Columns
import layout.Layouts
import layout.RowScope
import layout.Rows
import material.Border
import material.ButtonDefaults
import material.Buttons
import material.Texts
import material.Typography
import material.TypographyLocals
import app.state.NodeSetters
import plugins.PluginComposableSingletons
import app.state.ComposerImpl
import runtime.Composers
import app.state.Updater
import semantics.Semantics
import app.ui.settings.SettingsComponents
import shape.Shapes
import app.home2.HomeSupportKt
import text.TextAlign
import app.design.tokens.ThemeAccess
import ui.Alignments
import ui.ComposedModifiers
import app.ui.modifier.ModifierCompanion
import updates.KeyHashes

/**
 * Dialog content used by the settings confirmation and the risky plugin dialog; kind selects the branch.
 */
class DialogContentLambda(
    private val kind: Int,
    private val focusRequester: FocusRequester,
    private val text: String?,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Shortcut for kind 2, the plugin warning body; kinds 0 and 1 need the primary constructor.
     */
    constructor(focusRequester: FocusRequester, text: String?, onConfirm: () -> Unit, onCancel: () -> Unit) :
        this(2, focusRequester, text, onConfirm, onCancel)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                p1 as ColumnScope
                val composer = p2 as ComposerImpl
                val flags = p3 as Int
                // Flags are masked with 17. Flags 16 give 16 and so false, while flags 17 or 0
                // give true. The low bit is passed on separately.
                val needsUpdate = (flags and 17) != 16
                val modeMask = flags and 1
                // When shouldExecute returns false, the whole group is skipped, so nothing below
                // runs and the slot table stays aligned.
                if (composer.shouldExecute(modeMask, needsUpdate)) {
                    SettingsComponents.SettingsDialogActionRow(
                        null,
                        ComposableLambdas.composableLambda(
                            -1750340356, DialogContentLambda(1, focusRequester, text, onConfirm, onCancel), composer,
                        ),
                        composer, 48, 1,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                p1 as RowScope
                val composer = p2 as ComposerImpl
                val flags = p3 as Int
                val needsUpdate = (flags and 17) != 16
                val modeMask = flags and 1
                if (composer.shouldExecute(modeMask, needsUpdate)) {
                    // Box node holding the focused cancel button
                    val boxModifier = FocusModifiers.focusRequester(ModifierCompanion.instance, focusRequester)
                    val boxPolicy = Boxes.boxMeasurePolicy(Alignments.topStart, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materialize(composer, boxModifier)
                    val nodeFactory = NodeSetters.constructor
                    // Inline box node: it is created on first insertion and reused otherwise, and
                    // its measure policy, locals, key hash and modifier are set before its child
                    // is emitted.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, boxPolicy, NodeSetters.setMeasurePolicy)
                    Updater.set(composer, localMap, NodeSetters.setCompositionLocals)
                    Updater.set(composer, keyHash, NodeSetters.setKeyHash)
                    Updater.apply(composer, NodeSetters.applyKeyHash)
                    Updater.set(composer, materialized, NodeSetters.setModifier)
                    SettingsComponents.DialogActionButton(
                        HomeSupportKt.stringResource(R.string.action_cancel, composer),
                        onCancel, false, false, composer, 0, 12,
                    )
                    // The box is closed before the confirm button, so confirm becomes a sibling in
                    // the row rather than a second child of the box.
                    composer.end(true)
                    // Here text is the confirm label; in kind 2 it is instead an argument to the
                    // warning message.
                    SettingsComponents.DialogActionButton(text, onConfirm, true, false, composer, 384, 8)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                p1 as BoxScope
                val composer = p2 as ComposerImpl
                val flags = p3 as Int
                val needsUpdate = (flags and 17) != 16
                val modeMask = flags and 1
                if (composer.shouldExecute(modeMask, needsUpdate)) {
                    // Spacing tokens are read once. largeGap pads the column and separates the
                    // message from the buttons, contentGap separates the title from the message
                    // and the two buttons from each other, and border sets the focus stroke width.
                    val spacing = LayoutTokenDefaults.tokens
                    val largeGap = spacing.largeGap
                    val border = spacing.border
                    val contentGap = spacing.contentGap
                    val modifier = ModifierCompanion.instance

                    // Column node
                    val padded = Layouts.padding(modifier, largeGap)
                    // Column children are centered horizontally and stacked from the top.
                    val columnPolicy = Columns.columnMeasurePolicy(
                        Arrangements.top, Alignments.centerHorizontally, composer, 48,
                    )
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materialize(composer, padded)
                    val nodeFactory = NodeSetters.constructor
                    // The column node stays open until the last of the two closing end(true)
                    // calls, so the title, message, spacers and button row all become its
                    // children.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    Updater.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = NodeSetters.setCompositionLocals
                    Updater.set(composer, localMap, setLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    Updater.set(composer, keyHash, setKeyHash)
                    val applyKeyHash = NodeSetters.applyKeyHash
                    Updater.apply(composer, applyKeyHash)
                    val setModifier = NodeSetters.setModifier
                    Updater.set(composer, materialized, setModifier)

                    val title = HomeSupportKt.stringResource(R.string.plugin_risky_enable_title, composer)
                    val typography = TypographyLocals.LocalTypography
                    val titleStyle = (composer.consume(typography) as Typography).headlineSmall
                    Texts.Text(
                        title, null, ThemeAccess.colors(composer).textPrimary, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, titleStyle, composer, 0, 0, 65530,
                    )
                    Layouts.Spacer(composer, b_2.h(modifier, contentGap))
                    // The message resource is formatted with text as its only argument; a null
                    // text is passed on as is.
                    val msg = HomeSupportKt.formatStringResource(
                        R.string.plugin_risky_enable_message, arrayOf<Any?>(text), composer,
                    )
                    val messageStyle = (composer.consume(typography) as Typography).bodyMedium
                    Texts.Text(
                        msg, null, ThemeAccess.colors(composer).textSecondary, 0L, null, null, 0L, TextAlign(3), 0L, 0,
                        false, 0, 0, null, messageStyle, composer, 0, 0, 65018,
                    )
                    Layouts.Spacer(composer, b_2.h(modifier, spacing.largeGap))

                    // Row node with the two buttons
                    val rowPolicy = Rows.rowMeasurePolicy(Arrangements.spacedBy(contentGap), Alignments.top, composer, 0)
                    val rowKeyHash = composer.compoundKeyHash.hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap()
                    val rowMaterialized = ComposedModifiers.materialize(composer, modifier)
                    // The row node is nested in the column and built with the same setter
                    // sequence, with KeyHashes.update covering both key hash steps.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, rowPolicy, setMeasurePolicy)
                    Updater.set(composer, rowLocalMap, setLocals)
                    KeyHashes.update(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    Updater.set(composer, rowMaterialized, setModifier)

                    // Semantics callbacks are created on first composition and reused after that.
                    // Remembered slots are read by position, so the confirm read must stay before
                    // the cancel read.
                    var confirmSemantics = composer.rememberedValue()
                    val empty = Composers.EMPTY
                    if (confirmSemantics === empty) {
                        confirmSemantics = SemanticsLambda(28)
                        composer.updateRememberedValue(confirmSemantics)
                    }
                    val confirmModifier = Semantics.semantics(modifier, false, confirmSemantics as Function1<*, *>)
                    // Confirm uses surface colors and cancel below uses primary colors; both share
                    // the rounded shape and a focus border sized by the border token.
                    val confirmColors = ButtonDefaults.colors(
                        ThemeAccess.colors(composer).surfaceVariant, 0L, ThemeAccess.colors(composer).surfaceFocused,
                        0L, composer, 0, 250,
                    )
                    val confirmBorder = ButtonDefaults.border(
                        null, Border(ThemeAccess.borders(composer).focusStroke(border, 1.0f), Shapes.rounded(), 2),
                        composer, 29,
                    )
                    val confirmShape = ButtonDefaults.shape(Shapes.rounded(), composer, 30)
                    val confirmContent = PluginComposableSingletons.confirmContent
                    Buttons.Button(
                        onConfirm, confirmModifier, null, false, 0.0f, confirmShape, confirmColors, null,
                        confirmBorder, null, null, confirmContent, composer, 0, 48, 1692,
                    )

                    // Here the focus requester sits on the cancel button itself, matching kind 1,
                    // where it sits on the box around cancel.
                    val cancelFocus = FocusModifiers.focusRequester(modifier, focusRequester)
                    var cancelSemantics = composer.rememberedValue()
                    if (cancelSemantics === empty) {
                        cancelSemantics = SemanticsLambda(29)
                        composer.updateRememberedValue(cancelSemantics)
                    }
                    val cancelModifier = Semantics.semantics(cancelFocus, false, cancelSemantics as Function1<*, *>)
                    val cancelColors = ButtonDefaults.colors(
                        ThemeAccess.colors(composer).primary, 0L, ThemeAccess.colors(composer).primaryFocused,
                        0L, composer, 0, 250,
                    )
                    val cancelBorder = ButtonDefaults.border(
                        null, Border(ThemeAccess.borders(composer).focusStroke(border, 1.0f), Shapes.rounded(), 2),
                        composer, 29,
                    )
                    val cancelShape = ButtonDefaults.shape(Shapes.rounded(), composer, 30)
                    val cancelContent = PluginComposableSingletons.cancelContent
                    Buttons.Button(
                        onCancel, cancelModifier, null, false, 0.0f, cancelShape, cancelColors, null,
                        cancelBorder, null, null, cancelContent, composer, 0, 48, 1692,
                    )
                    // The first end closes the row and the second closes the column.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
