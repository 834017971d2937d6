/*
 * Draws a card's border outline in l0. It picks the outline shape and builds a stroke from the
 * border width, keeping that stroke for later draws. It then calls u on the canvas transform with
 * the border's negated inset, draws the outline, and reverses the call in a finally block.
 */
package app.ui5

class CardBorderNode(
    var shape: e2.w0_2,
    var border: y5.c_2,
) : x1.p_2(), x2.p_2 {
    var cachedStroke: g2.h_2? = null
    val outlineCache = ShapeOutlineCache()

    override fun l0(scope: x2.l0_2) {
        val canvasScope = scope.c
        scope.a()
        // When the border's own shape is BorderDefaultShape, the card's shape is used.
        val outlineShape = if (border.c == BorderDefaultShape) shape else border.c
        val strokeWidth = scope.o0(border.a.a)
        var stroke = cachedStroke
        // Reuse the cached stroke while the border width stays the same
        if (stroke == null || stroke.a != strokeWidth) {
            // Rebuilt only when there is no cached stroke or its width differs from the current
            // one.
            stroke = g2.h_2(strokeWidth, 0.0f, 1, 0, null, 26)
            cachedStroke = stroke
        }
        // Negated here. The finally block passes the opposite value to u, so the same transform is
        // left as it was found.
        val inset = -scope.o0(border.b)
        (canvasScope.e.b as a0.a_2).u(inset, inset, inset, inset)
        try {
            e2.g0_2.l(
                scope,
                outlineCache.outline(outlineShape, canvasScope.d(), scope.layoutDirection, scope),
                border.a.b,
                1.0f,
                stroke,
                48,
            )
        } finally {
            // Runs even if drawing throws, so later drawing does not keep the offset.
            val transform = canvasScope.e.b as a0.a_2
            val restore = -inset
            transform.u(restore, restore, restore, restore)
        }
    }
}
