/*
 * Supplies the icon content of an icon button. It draws the IconGraphic if one is set, otherwise
 * the painter, each inside its own replace group with a fixed size modifier. Kind 0 sizes graphics
 * at 22 and painters at the token icon size, and draws nothing when both are null. Any other kind
 * sizes graphics at the token size and painters at 28, and needs imageVector whenever icon is
 * null. When shouldExecute reports no work, the group is skipped.
 */
package app.ui

import app.design.tokens.LayoutTokenDefaults
import graphics.IconGraphic
import icon.TvIcons
import layout.IconButtonScope
import app.ui.modifier.ModifierCompanion
import app.state.Composer
import app.state.ComposerImpl
import vector.IconPainter

class IconButtonLambda : Function3<IconButtonScope, Composer, Int, Unit> {
    @JvmField
    val kind: Int

    @JvmField
    val icon: IconGraphic?

    @JvmField
    val contentDescription: String?

    @JvmField
    val imageVector: IconPainter?

    constructor(icon: IconGraphic?, contentDescription: String?, imageVector: IconPainter?, kind: Int) {
        this.kind = kind
        this.icon = icon
        this.contentDescription = contentDescription
        this.imageVector = imageVector
    }

    override operator fun invoke(scope: IconButtonScope, composer: Composer, changed: Int) {
        when (this.kind) {
            0 -> {
                val composerImpl = composer as ComposerImpl
                // Runs unless the changed bits masked with 0x11 equal 16. When skipped,
                // skipToGroupEnd keeps the previous output.
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = ModifierCompanion
                    val icon = this.icon
                    if (icon != null) {
                        // Each drawing path uses its own group key, so switching between graphic
                        // and painter replaces the group instead of reusing its slots.
                        composerImpl.startReplaceGroup(-423152847)
                        TvIcons.graphicIcon(icon, contentDescription, androidx.compose.foundation.layout.b_2.n(modifier, 22f), 0L, composer, 392, 8)
                        composerImpl.endGroup(false)
                    } else {
                        val imageVector = this.imageVector
                        if (imageVector != null) {
                            composerImpl.startReplaceGroup(-423146814)
                            TvIcons.painterIcon(imageVector, contentDescription, androidx.compose.foundation.layout.b_2.n(modifier, LayoutTokenDefaults.tokens.iconSize), 0L, composer, 0, 8)
                            composerImpl.endGroup(false)
                        } else {
                            // An empty group is still opened when nothing is drawn, so every path
                            // produces one group.
                            composerImpl.startReplaceGroup(-232470288)
                            composerImpl.endGroup(false)
                        }
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            else -> {
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = ModifierCompanion
                    val icon = this.icon
                    if (icon != null) {
                        composerImpl.startReplaceGroup(-1241082476)
                        // This kind uses the token size for graphics, while kind 0 uses a fixed
                        // 22.
                        TvIcons.graphicIcon(icon, contentDescription, androidx.compose.foundation.layout.b_2.n(modifier, LayoutTokenDefaults.tokens.iconSize), 0L, composer, 8, 8)
                        composerImpl.endGroup(false)
                    } else {
                        composerImpl.startReplaceGroup(-1240875737)
                        val sizedModifier = androidx.compose.foundation.layout.b_2.n(modifier, 28f)
                        // The non-null assertion throws a NullPointerException if icon and
                        // imageVector are both null for this kind.
                        TvIcons.painterIcon(this.imageVector!!, contentDescription, sizedModifier, 0L, composer, 384, 8)
                        composerImpl.endGroup(false)
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
    }
}
