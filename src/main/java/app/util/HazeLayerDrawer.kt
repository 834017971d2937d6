/*
 * Passes the participant's haze node's effectRadius and inverted flag to the layer. It then hands
 * the layer to scope.c together with a rounded offset and a WatchSeriesContinuation, and finally
 * draws it through EntryKeyResolver.drawLayer.
 */
package app.util

import android.content.Context
import app.design.tokens.UiHelpersKt
import app.draw.EntryKeyResolver
import app.player.WatchSeriesContinuation
import kotlin.jvm.internal.Ref

class HazeLayerDrawer(
    val haze: Participant,
    val scope: x2.l0_2,
    val offset: Long,
    val scale: Ref.FloatRef,
    val context: Context,
) : (h2.b_2) -> Unit {
    override operator fun invoke(layer: h2.b_2) {
        val hazeNode = this.haze.node

        layer.f(hazeNode.effectRadius)
        layer.g(ItemActions.isInverted(hazeNode))

        scope.c(
            layer,
            UiHelpersKt.roundOffset(scope.c.d()),
            WatchSeriesContinuation(offset, scale, haze, context),
        )
        EntryKeyResolver.drawLayer(scope, layer)
    }
}
