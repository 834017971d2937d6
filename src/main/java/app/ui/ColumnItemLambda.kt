/*
 * Composes one placeholder row by emitting a layout node by hand and nesting a smaller box inside
 * it. When the composer says the group must run, it creates or reuses the outer node and gives it
 * a measure policy, composition locals, a key hash and a modifier. It then composes an inner box
 * sized from the layout tokens, offset by half of offset and filled with the palette's surface
 * color. Otherwise the whole group is skipped.
 */
package app.ui

import androidx.compose.foundation.layout.SizeKt
import foundation.Backgrounds
import graphics.ColorOps
import graphics.GraphicsDefaults
import layout.Boxes
import layout.ModifierLayouts
import measure.MeasurePolicy
import modifier.Alignments
import modifier.ComposedModifiers
import app.ui.modifier.Modifier
import app.ui.modifier.ModifierCompanion
import app.state.ComposeNodeSetters
import node.NodeFactory
import app.state.Composer
import runtime.ComposerImpl
import runtime.CompositionLocalKey
import runtime.CompositionLocalMap
import app.state.Updater
import app.design.tokens.ColorScheme
import theme.LayoutTokens
import app.design.tokens.ThemeProvider

/** Lazy-list item: a box of the given height holding a shifted, translucent placeholder. */
class ColumnItemLambda(
    @JvmField val width: Float,
    @JvmField val offset: Float,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val flags = p3 as Int
        // changed is false only when bit 0 of flags is clear and bit 4 is set: flags 16 gives 16
        // and so false, while 0 or 17 give true. shouldExecute also receives bit 0 on its own.
        val changed = (flags and 0x11) != 16
        val composerImpl = composer as ComposerImpl
        if (composerImpl.shouldExecute(flags and 1, changed)) {
            val base = ModifierCompanion.INSTANCE
            // The field named width is used as the outer box's height here.
            val boxModifier: Modifier = SizeKt.height(base, width)
            val measurePolicy: MeasurePolicy = Boxes.measurePolicy(Alignments.TOP_START, false)
            val keyHash = composerImpl.compoundKeyHash.hashCode()
            val localMap: CompositionLocalMap = composerImpl.currentCompositionLocalMap()
            val materialized: Modifier = ComposedModifiers.materialize(composer, boxModifier)
            val factory: NodeFactory = ComposeNodeSetters.Constructor
            composerImpl.startReusableNode()
            // A node is created only while the composer is inserting. On recomposition the
            // existing node is reused, and the setters below then apply to it.
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            Updater.set(composer, measurePolicy, ComposeNodeSetters.SetMeasurePolicy)
            Updater.set(composer, localMap, ComposeNodeSetters.SetCompositionLocalMap)
            Updater.set(composer, keyHash, ComposeNodeSetters.SetCompositeKeyHash)
            Updater.update(composer, ComposeNodeSetters.UpdateNode)
            Updater.set(composer, materialized, ComposeNodeSetters.SetModifier)
            // The inner box is 72 tall and takes the token item width. Its first offset argument
            // is minus half of offset, so offset 40 gives -20.
            val placeholder: Modifier = ModifierLayouts.offset(
                SizeKt.height(SizeKt.width(base, LayoutTokens.DEFAULT.itemWidth), 72f),
                -offset / 2, 0.0f, 2
            )
            // The palette comes from a composition local, so the placeholder color follows the
            // surrounding theme; it is drawn at 0.9 alpha.
            val colorsLocal = ThemeProvider.LocalPalette
            Boxes.box(
                Backgrounds.background(
                    placeholder,
                    ColorOps.withAlpha((composerImpl.consume(colorsLocal) as ColorScheme).surfaceColor, 0.9f),
                    GraphicsDefaults.RectangleShape
                ),
                composer,
                0
            )
            composerImpl.end(true)
        } else {
            composerImpl.skipToGroupEnd()
        }
        return Unit
    }
}
