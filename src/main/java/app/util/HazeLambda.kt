/*
 * Works as a draw callback whose mode is fixed by the constructor. The shared node field holds a
 * HazeNode or a padding value, depending on type, and invoke casts it back accordingly. In mode 0
 * every translation is reversed in a finally block, innermost first, and the draw context value
 * saved at the start is handed back last, even when a child area throws.
 */
package app.util

import app.draw.EntryKeyResolver

/** Draws the node's child areas (type 0) or a line along the left padding edge (type 1). */
class HazeLambda : (g2.d_2) -> Unit {
    val type: Int
    val cornerRadius: Float
    val node: Any
    val noiseFactor: Long

    constructor(
        node: HazeNode,
        cornerRadius: Float,
        noiseFactor: Long,
    ) {
        this.type = 0
        this.node = node
        this.cornerRadius = cornerRadius
        this.noiseFactor = noiseFactor
    }

    /**
     * Here node holds the padding value, which the else branch of invoke casts back.
     */
    constructor(
        cornerRadius: Float,
        padding: e0.l1_2,
        noiseFactor: Long,
    ) {
        this.type = 1
        this.cornerRadius = cornerRadius
        this.node = padding
        this.noiseFactor = noiseFactor
    }

    override fun invoke(scope: g2.d_2) {
        // Any type other than 0 takes the padding branch.
        when (this.type) {
            0 -> {
                val drawHaze = node as HazeNode

                val backgroundColor = ItemActions.backgroundColor(drawHaze)
                // 16L is the unspecified color.
                if (backgroundColor != 16L) {
                    g2.d_2.E0(scope, backgroundColor, 0L, 0L, 0.0f, null, 0, 126)
                }

                val drawContext = scope.r0()
                val previousSize = drawContext.W()
                drawContext.L().n()
                try {
                    val transform = drawContext.b as a0.a_2
                    transform.B(cornerRadius, cornerRadius, 0L)

                    // The node translation combines noiseFactor with the node's own screen
                    // position through d2.b_2.d.
                    val translation = d2.b_2.d(noiseFactor, drawHaze.positionOnScreen)
                    // Translate only when both coordinates are finite and the offset is not zero.
                    val translate =
                        ((((translation and 0x7f8000007f800000L) xor 0x7f8000007f800000L) - 4294967297L)
                            and -0x7fffffff80000000L) == 0L && !d2.b_2.b(translation, 0L)
                    // The packed Long keeps the first coordinate's float bits in its high 32 bits
                    // and the second's in its low 32 bits.
                    val translateX = Float.fromBits((translation shr 32).toInt())
                    val translateY = Float.fromBits((translation and 0xffffffffL).toInt())
                    if (translate) (scope.r0().b as a0.a_2).F(translateX, translateY)
                    try {
                        for (area in drawHaze.children) {
                            // A child area aborts the whole draw, but the enclosing finally blocks
                            // still undo the translation and hand previousSize back.
                            if (area.isChildArea) {
                                throw IllegalArgumentException(
                                    "Modifier.haze nodes can not draw Modifier.hazeChild nodes. This should not happen if you are providing correct values for zIndex on Modifier.haze. Alternatively you can use can `canDrawArea` to to filter out parent areas.",
                                )
                            }

                            // The position is read without snapshot read observation.
                            val snapshot = v1.v_2.c()
                            val readObserver = snapshot?.e()
                            val previousSnapshot = v1.v_2.d(snapshot)
                            var position =
                                try {
                                    area.positionOnScreen
                                } catch (error: Throwable) {
                                    // If the read throws, the captured snapshot state is passed
                                    // back before rethrowing. On success, the same call runs just
                                    // after the unspecified check.
                                    v1.v_2.f(snapshot, previousSnapshot, readObserver)
                                    throw error
                                }
                            // An unspecified position counts as zero.
                            if ((position and 0x7fffffff7fffffffL) == 9205357640488583168L) {
                                position = 0L
                            }
                            v1.v_2.f(snapshot, previousSnapshot, readObserver)

                            // This applies the same finiteness and non-zero test as the node
                            // translation, here to this area's position.
                            val shift =
                                ((((position and 0x7f8000007f800000L) xor 0x7f8000007f800000L) - 4294967297L)
                                    and -0x7fffffff80000000L) == 0L && !d2.b_2.b(position, 0L)
                            val x = Float.fromBits((position shr 32).toInt())
                            val y = Float.fromBits((position and 0xffffffffL).toInt())
                            if (shift) (scope.r0().b as a0.a_2).F(x, y)
                            try {
                                // A layer is drawn only when s is false and both 32-bit halves of
                                // u are positive. Otherwise the area is skipped, but its shift is
                                // still undone.
                                val areaLayer = area.contentLayer?.takeIf { layer ->
                                    !layer.s && (layer.u shr 32).toInt() > 0 && layer.u.toInt() > 0
                                }
                                if (areaLayer != null) {
                                    EntryKeyResolver.drawLayer(scope, areaLayer)
                                }
                            } finally {
                                if (shift) (scope.r0().b as a0.a_2).F(-x, -y)
                            }
                        }
                    } finally {
                        if (translate) (scope.r0().b as a0.a_2).F(-translateX, -translateY)
                    }
                } finally {
                    v1.w_2.A(drawContext, previousSize)
                }
            }

            else -> {
                val inset = this.node as e0.l1_2
                val padding = scope.o0(this.cornerRadius)
                val direction = u3.n_2.Ltr
                // The two endpoints share the same first coordinate, computed from the inset with
                // the direction fixed to Ltr. Only the second coordinate differs: inset.b for
                // offset, and a value from scope.d() minus inset.d for end.
                val offset =
                    a.a_2.k(
                        scope.o0(e0.b_2.l(inset, direction)),
                        scope.o0(inset.b),
                    )
                val end =
                    a.a_2.k(
                        scope.o0(e0.b_2.l(inset, direction)),
                        d2.e_2.b(scope.d()) - scope.o0(inset.d),
                    )

                g2.d_2.w0(scope, this.noiseFactor, offset, end, padding, 496)
            }
        }
    }
}
