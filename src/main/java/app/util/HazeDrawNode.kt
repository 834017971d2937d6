/*
 * Creates a scaled content layer from the node's radius, layer size and offset. It draws that
 * layer at the negated offset through a LayerDrawCallback and then passes the layer to the
 * graphics context obtained from the node.
 */
package app.util

import app.home.SwitchingFunction2
import app.privavia.MediaUtils
import app.player.LayerDrawCallback

class HazeDrawNode(
    val node: HazeNode,
) : HazeDrawable {
    var layer: e2.r0_2? = null

    override fun x2.l0_2.draw() {
        val drawHaze = SwitchingFunction2(this@HazeDrawNode, 9)
        val radius = ItemActions.radius(node)
        val isInverted = ItemActions.isInverted(node)
        val graphicsContext = x2.q_2.e(node, y2.l1_2.g)

        val contentLayer =
            MediaUtils.createScaledContentLayer(this, node, radius, node.layerSize, node.layerOffset)
        // When no layer is created, nothing is drawn.
        if (contentLayer != null) {
            contentLayer.g(isInverted)

            MediaUtils.drawScaledContent(
                this,
                // Flips the sign of both packed coordinates.
                node.layerOffset xor -0x7fffffff80000000L,
                d2.e_2.f(c.d(), radius),
                isInverted,
                LayerDrawCallback(drawHaze, contentLayer, 5),
            )
            graphicsContext.b(contentLayer)
        }
    }
}
