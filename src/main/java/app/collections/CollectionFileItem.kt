/*
 * Renders one list item of the collection editor, with a layout chosen by state.ordinal. Ordinal 0
 * shows an edit/remove button row above a 200f outlined text field bound to fileName. Ordinal 1
 * shows a file description, a pick button and a loaded-length caption. Ordinal 2 shows an outlined
 * title field, a toggle button and, while loading, a progress indicator. The item holds no state
 * of its own: callbacks go straight to the buttons and fields, and content reflects only the
 * constructor values. Each branch and each optional piece runs inside a keyed group, and an absent
 * piece leaves an empty group under a different key.
 */
package app.collections

import app.design.tokens.ThemeProvider
import androidx.compose.foundation.layout.b_2
import app.common.ToggleContentLambda
import app.state.lambda.ComposableLambdas
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeColors
import app.design.tokens.ThemeRadiiDefaults
import app.layout.Arrangements
import app.layout.LayoutHelpers
import app.layout.RowPolicies
import app.lists.ItemScope
import app.material.BorderSpec
import app.material.SurfaceStyles
import app.material.Surfaces
import ui.compose.TextStyles
import app.material.TextViews
import app.material.TypeScale
import app.node.NodeOps
import app.ui5.LoadingIndicator
import app.resources.Strings
import app.shapes.ShapeFactory
import app.state.ComposeContext
import app.state.ComposeContextImpl
import app.state.NodeUpdater
import app.strokes.Strokes
import app.ui.modifier.Alignments
import app.ui.modifier.BaseModifier
import app.ui.modifier.ModifierMaterializer
import com.manitux.nuviotv.R
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.internal.a_2

/**
 * Constructor values are fixed per instance. onFileChanged and onTitleChanged receive edited text,
 * while onFileAction, onToggle, onEdit and onRemove are handed to buttons as their actions.
 */
class CollectionFileItem(
    val state: ImportMode,
    val selectedId: String?,
    val onFileAction: () -> Unit,
    val fileName: String,
    val onToggle: () -> Unit,
    val loading: Boolean,
    val onEdit: () -> Unit,
    val onRemove: () -> Unit,
    val onFileChanged: (String) -> Unit,
    val title: String,
    val onTitleChanged: (String) -> Unit
) : Function3<ItemScope, ComposeContext, Int, Unit> {
    override fun invoke(item: ItemScope, composer: ComposeContext, changed: Int) {
        // The body runs only when shouldRun accepts the low bit of changed together with
        // skippable. skippable is false only when changed and 0x11 equals 16; otherwise skipGroup
        // keeps the earlier output.
        val skippable = (changed and 0x11) != 16
        val impl = composer as ComposeContextImpl
        if (impl.shouldRun(changed and 1, skippable)) {
            // The ordinal checks are nested: 0 is handled last, 1 by the inner else, 2 by the
            // innermost path, and any other ordinal reaches the throw.
            val ordinal = state.ordinal
            val base = BaseModifier.instance
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        // For an ordinal above 2, the value returned by a_2.l for this composer
                        // and key is thrown and nothing is drawn.
                        throw a_2.l(impl, -1573271608, false)
                    }
                    // Title field followed by the toggle button and an optional loading indicator
                    impl.startGroup(-1522966900)
                    // The card fill and its border stroke both use the md radius, so the outline
                    // follows the same rounded corners; the border gets its own rounded shape
                    // instance.
                    val radius = ThemeRadiiDefaults.defaultRadii.md
                    val shape = ShapeFactory.rounded(radius)
                    val defaultBorder = SurfaceStyles.defaultBorder
                    val colorLocal = ThemeProvider.LocalPalette
                    val colors = SurfaceStyles.colors((impl.consume(colorLocal) as ThemeColors).surface, 0L, composer, 0, 2)
                    val defaultSpec = BorderSpec.defaultSpec
                    val tokens = LayoutTokenDefaults.tokens
                    val borderWidth = tokens.borderWidth
                    val blockGap = tokens.blockGap
                    val stroke = Strokes.stroke((impl.consume(colorLocal) as ThemeColors).border, borderWidth)
                    val borderShape = ShapeFactory.rounded(radius)
                    val border = BorderSpec(stroke, borderShape, 2)
                    // The title field's height comes from the inputHeight token, unlike the fixed
                    // 200f height of the fileName field in ordinal 0.
                    val fieldModifier = b_2.h(b_2.f(base, 1.0f), tokens.inputHeight)
                    // The field content is remembered under its own key and built from
                    // TextFieldLambda with title, 1 and onTitleChanged; ordinal 0 passes fileName,
                    // 0 and onFileChanged instead.
                    Surfaces.outlinedCard(
                        fieldModifier,
                        shape,
                        colors,
                        border,
                        ComposableLambdas.remember(1776752801, TextFieldLambda(title, 1, onTitleChanged), composer),
                        composer,
                        34
                    )
                    LayoutHelpers.spacer(composer, b_2.h(base, blockGap))
                    // ToggleContentLambda receives the loading flag, so the button content is
                    // built from the same flag that decides whether the indicator is shown below
                    // it.
                    val buttonContent = ComposableLambdas.remember(-2002062602, ToggleContentLambda(loading, 5, 0.toByte()), composer)
                    EditorButtons.button(onToggle, null, buttonContent, composer, 384, 2)
                    // While loading, a blockGap spacer and the indicator follow the button.
                    // Otherwise an empty group under a different key takes their place, so the
                    // position still holds one group.
                    if (loading) {
                        impl.startGroup(-1520349818)
                        LayoutHelpers.spacer(composer, b_2.h(base, blockGap))
                        LoadingIndicator.show(null, 0L, composer, 0, 3)
                        impl.endGroup(false)
                    } else {
                        impl.startGroup(-1520196058)
                        impl.endGroup(false)
                    }
                    impl.endGroup(false)
                } else {
                    // File picker description, pick button and loaded size
                    impl.startGroup(-1524051900)
                    // The description text uses secondaryText and descriptionStyle, followed by an
                    // itemGap spacer before the pick button.
                    val description = Strings.string(R.string.collections_file_description, composer)
                    val typeScale = TypeScale.local
                    val descriptionStyle = (impl.consume(typeScale) as TextStyles).descriptionStyle
                    val colorLocal = ThemeProvider.LocalPalette
                    TextViews.text(
                        description, null, (impl.consume(colorLocal) as ThemeColors).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        descriptionStyle, composer, 0, 0, 65530
                    )
                    val tokens = LayoutTokenDefaults.tokens
                    LayoutHelpers.spacer(composer, b_2.h(base, tokens.itemGap))
                    val buttonContent = EditorButtons.fileButtonContent
                    EditorButtons.button(onFileAction, null, buttonContent, composer, 384, 2)
                    // The caption appears only when fileName has non-whitespace text; a blank
                    // value leaves an empty group instead.
                    if (!fileName.isBlank()) {
                        impl.startGroup(-1523535564)
                        LayoutHelpers.spacer(composer, b_2.h(base, tokens.blockGap))
                        // The formatted argument is fileName.length, a character count; for
                        // example, a fileName of "abcde" is formatted with 5.
                        val loadedText = Strings.formatted(
                            R.string.collections_file_loaded,
                            arrayOf<Any>(fileName.length), composer
                        )
                        val captionStyle = (impl.consume(typeScale) as TextStyles).captionStyle
                        TextViews.text(
                            loadedText, null, (impl.consume(colorLocal) as ThemeColors).mutedText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            captionStyle, composer, 0, 0, 65530
                        )
                        impl.endGroup(false)
                    } else {
                        impl.startGroup(-1523118490)
                        impl.endGroup(false)
                    }
                    impl.endGroup(false)
                }
            } else {
                impl.startGroup(-1526845899)
                val startArrangement = Arrangements.start
                val tokens = LayoutTokenDefaults.tokens
                // Row with the edit button and, when text is present, the remove button
                val rowPolicy = RowPolicies.rowPolicy(Arrangements.spacedBy(tokens.itemGap), Alignments.defaultRowAlignment, composer, 0)
                val hash = impl.compoundHash.hashCode()
                val locals = impl.currentLocals()
                val rowModifier = ModifierMaterializer.materialize(composer, base)
                val factory = NodeOps.factory
                // This is the same create-or-reuse node sequence, followed by policy, locals,
                // hash, reconcile and modifier updates in that order.
                impl.startNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.reuseNode()
                }
                NodeUpdater.update(composer, rowPolicy, NodeOps.setPolicy)
                NodeUpdater.update(composer, locals, NodeOps.setLocals)
                NodeUpdater.update(composer, hash, NodeOps.setHash)
                NodeUpdater.reconcile(composer, NodeOps.reconcileHash)
                NodeUpdater.update(composer, rowModifier, NodeOps.setModifier)
                val editContent = EditorButtons.editButtonContent
                EditorButtons.button(onEdit, null, editContent, composer, 384, 2)
                // The remove button appears only when fileName has non-whitespace text, so a blank
                // field shows only the edit button.
                if (!fileName.isBlank()) {
                    impl.startGroup(-1125146255)
                    val removeContent = EditorButtons.removeButtonContent
                    EditorButtons.button(onRemove, null, removeContent, composer, 384, 2)
                    impl.endGroup(false)
                } else {
                    impl.startGroup(-1124999222)
                    impl.endGroup(false)
                }
                // endGroup(true) closes the row node, so the spacer and the text field card are
                // emitted below the row rather than inside it.
                impl.endGroup(true)
                LayoutHelpers.spacer(composer, b_2.h(base, tokens.blockGap))
                val radius = ThemeRadiiDefaults.defaultRadii.md
                val shape = ShapeFactory.rounded(radius)
                val defaultBorder = SurfaceStyles.defaultBorder
                val colorLocal = ThemeProvider.LocalPalette
                val colors = SurfaceStyles.colors((impl.consume(colorLocal) as ThemeColors).surface, 0L, composer, 0, 2)
                val defaultSpec = BorderSpec.defaultSpec
                val borderWidth = tokens.borderWidth
                // Border switches to the error color while selectedId is set
                val borderColor: Long
                // Any non-null selectedId switches the border to errorBorder; null uses the normal
                // border color. Each branch reads its color inside its own keyed group.
                if (selectedId != null) {
                    impl.startGroup(-1573246463)
                    borderColor = (impl.consume(colorLocal) as ThemeColors).errorBorder
                } else {
                    impl.startGroup(-1573245534)
                    borderColor = (impl.consume(colorLocal) as ThemeColors).border
                }
                impl.endGroup(false)
                val stroke = Strokes.stroke(borderColor, borderWidth)
                val borderShape = ShapeFactory.rounded(radius)
                val border = BorderSpec(stroke, borderShape, 2)
                // The fileName field is given a fixed height of 200f on top of b_2.f(base, 1.0f).
                val fieldModifier = b_2.h(b_2.f(base, 1.0f), 200f)
                Surfaces.outlinedCard(
                    fieldModifier,
                    shape,
                    colors,
                    border,
                    ComposableLambdas.remember(196144025, TextFieldLambda(fileName, 0, onFileChanged), composer),
                    composer,
                    34
                )
                // Closes the ordinal 0 group opened at the start of this branch, after the text
                // field card.
                impl.endGroup(false)
            }
        } else {
            // When shouldRun rejects the pass, no branch runs and skipGroup leaves the earlier
            // content in place.
            impl.skipGroup()
        }
    }
}
