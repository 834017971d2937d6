/*
 * Packs nineteen numbered branches plus a fallback into one function object. The constructor's
 * caseIndex picks the branch, and each call reads state.value again, so every result uses the
 * current state. Most branches cast the argument to e2.t0_2 and pass the state as a Float to b, to
 * t and u, or to both. Case 1 makes a call only when the state is true, case 11 looks up a value
 * by index, and case 17 builds a draw callback from three color stops.
 */
package app.ui

import androidx.media3.extractor.mkv.b_2
import util.HashUtils
import app.di.SidebarUi
import app.ui.settings.RatingsResponse

/**
 * Any caseIndex outside 0 to 18, negatives included, falls to the else branch. state must hold the
 * type that its branch casts to (a Number, a Boolean or a RatingsResponse), or the cast throws
 * ClassCastException.
 */
class GraphicsLayerLambda2(
    @JvmField val state: h1.e3_2<*>,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val graphicsLayer = p1 as e2.t0_2
                graphicsLayer.b((state.value as Number).toFloat())
                return Unit
            }
            1 -> {
                val drawWithContent = p1 as x2.l0_2
                // When the state is false, no call is made on this pass. A state that is not a
                // Boolean throws.
                if (state.value as Boolean) {
                    drawWithContent.a()
                }
                return Unit
            }
            2 -> {
                val graphicsLayer = p1 as e2.t0_2
                graphicsLayer.b((state.value as Number).toFloat())
                return Unit
            }
            3 -> {
                val graphicsLayer = p1 as e2.t0_2
                graphicsLayer.b((state.value as Number).toFloat())
                return Unit
            }
            4 -> {
                val graphicsLayer = p1 as e2.t0_2
                graphicsLayer.b((state.value as Number).toFloat())
                return Unit
            }
            5 -> {
                val graphicsLayer = p1 as e2.t0_2
                graphicsLayer.b((state.value as Number).toFloat())
                return Unit
            }
            6 -> {
                val graphicsLayer = p1 as e2.t0_2
                graphicsLayer.b((state.value as Number).toFloat())
                return Unit
            }
            7 -> {
                val graphicsLayer = p1 as e2.t0_2
                // Offsets and inverts the same value: with state 0.25, t and u receive 1.25 and b
                // receives 0.75.
                graphicsLayer.t((state.value as Number).toFloat() + 1.0f)
                graphicsLayer.u((state.value as Number).toFloat() + 1.0f)
                graphicsLayer.b(1.0f - (state.value as Number).toFloat())
                return Unit
            }
            8 -> {
                val graphicsLayer = p1 as e2.t0_2
                graphicsLayer.b((state.value as Number).toFloat())
                return Unit
            }
            9 -> {
                val graphicsLayer = p1 as e2.t0_2
                graphicsLayer.t((state.value as Number).toFloat())
                graphicsLayer.u((state.value as Number).toFloat())
                return Unit
            }
            10 -> {
                val graphicsLayer = p1 as e2.t0_2
                graphicsLayer.t((state.value as Number).toFloat())
                graphicsLayer.u((state.value as Number).toFloat())
                return Unit
            }
            11 -> {
                val index = p1 as Int
                // The argument is a position in ratings, so an index out of bounds throws. The
                // element and the fixed prefix go to b_2.i, and the value that call returns is
                // this lambda's result.
                return b_2.i((state.value as RatingsResponse).ratings[index], "privavia_rating_")
            }
            12 -> {
                val graphicsLayer = p1 as e2.t0_2
                graphicsLayer.b((state.value as Number).toFloat())
                return Unit
            }
            13 -> {
                val graphicsLayer = p1 as e2.t0_2
                graphicsLayer.b((state.value as Number).toFloat())
                return Unit
            }
            14 -> {
                val graphicsLayer = p1 as e2.t0_2
                graphicsLayer.t((state.value as Number).toFloat())
                graphicsLayer.u((state.value as Number).toFloat())
                return Unit
            }
            15 -> {
                val graphicsLayer = p1 as e2.t0_2
                graphicsLayer.b((state.value as Number).toFloat())
                return Unit
            }
            16 -> {
                val graphicsLayer = p1 as e2.t0_2
                graphicsLayer.t((state.value as Number).toFloat())
                graphicsLayer.u((state.value as Number).toFloat())
                return Unit
            }
            17 -> {
                val cacheDraw = p1 as b2.g_2
                // Takes the upper 32 bits of the Long from d(), reads them as Float bits and keeps
                // 80 percent of the value: bits that encode 500.0f give a width of 400.0f.
                val width = (cacheDraw.c.d() shr 32).toInt().let { java.lang.Float.intBitsToFloat(it) } * 0.8f
                val baseColor = e2.z_2.b
                val fadedColor = e2.z_2.b(baseColor, 0.35f)
                // Stops: faded at both ends, full color in the middle
                val pairs = arrayOf(
                    HashUtils.pairOf(fadedColor, 0.0f),
                    HashUtils.pairOf(baseColor, 0.5f),
                    HashUtils.pairOf(fadedColor, 1.0f)
                )
                // state is passed to ComposeLambdas as a live State rather than read here. The
                // callback is handed to cacheDraw.b, and that call's result is returned.
                return cacheDraw.b(ComposeLambdas(width, state as androidx.compose.runtime.State<Float>, pairs.map { it.first to androidx.compose.ui.graphics.Color(it.second.toULong()) }.toTypedArray()) as (g2.d_2) -> Unit)
            }
            18 -> {
                val graphicsLayer = p1 as e2.t0_2
                // alpha falls as progress rises: progress 0.4 gives 0.6, and progress 0 gives 1.0.
                val alpha = 1.0f - SidebarUi.progressValue(state)
                graphicsLayer.b(alpha)
                // Maps alpha to 0.9 + alpha / 10, so alpha 0.6 gives 0.96 and alpha 0 gives 0.9. t
                // and u both receive this value.
                val scale = (alpha * 0.1f) + 0.9f
                graphicsLayer.t(scale)
                graphicsLayer.u(scale)
                graphicsLayer.A(e2.g0_2.i(0.0f, 0.0f))
                return Unit
            }
            else -> {
                // Fallback for every unlisted caseIndex. It passes the state to t and u as cases
                // 9, 10, 14 and 16 do, then also calls A with e2.z0.b.
                val graphicsLayer = p1 as e2.t0_2
                graphicsLayer.t((state.value as Number).toFloat())
                graphicsLayer.u((state.value as Number).toFloat())
                graphicsLayer.A(e2.z0.b)
                return Unit
            }
        }
    }
}
