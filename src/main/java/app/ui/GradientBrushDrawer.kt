/*
 * Turns one base color into gradient brushes for a DrawCacheScope and attaches them as drawing
 * layers, with kind picking one of two recipes. Each recipe pairs withAlpha variants of the color
 * with stop positions and passes them, with start and end coordinates taken from
 * drawParams.size(), to j_2. The result is wrapped in BrushBackground for drawBehind or in
 * GradientOverlay for drawWithContent. The inverted flag either swaps the coordinates or changes
 * the stop values.
 */
package app.ui

import draw.DrawCacheScope
import effects.GradientOverlay
import graphics.ColorUtils
import util.HashUtils

import java.util.Arrays

import kotlin.jvm.functions.Function1

/**
 * Kind is fixed by which public constructor runs, so argument order alone selects the recipe.
 */
class GradientBrushDrawer private constructor(
	val kind: Int,
	val inverted: Boolean,
	val color: Long
) : Function1<Any?, Any?> {

	/**
	 * Color then inverted gives kind 0, the eleven-stop fade drawn behind content.
	 */
	constructor(color: Long, inverted: Boolean) : this(0, inverted, color)
	/**
	 * Inverted then color gives kind 1, the pair of gradients drawn with content.
	 */
	constructor(inverted: Boolean, color: Long) : this(1, inverted, color)

	override fun invoke(o: Any?): Any {
		when (kind) {
			0 -> {
				val g = o as DrawCacheScope
				val f0 = 0.0f
				// Stops sit at 0.1 steps from 0.0 to 1.0, starting with the unchanged color and
				// then withAlpha values falling from 0.97 to 0.3.
				val pair = HashUtils.pairOf(color, f0)
				val f1 = 0.1f
				val pair1 = HashUtils.pairOf(ColorUtils.withAlpha(color, 0.97f), f1)
				val f2 = 0.2f
				val pair2 = HashUtils.pairOf(ColorUtils.withAlpha(color, 0.93f), f2)
				val f3 = 0.3f
				val pair3 = HashUtils.pairOf(ColorUtils.withAlpha(color, 0.87f), f3)
				val f4 = 0.4f
				val pair4 = HashUtils.pairOf(ColorUtils.withAlpha(color, 0.78f), f4)
				val f5 = 0.5f
				val pair5 = HashUtils.pairOf(ColorUtils.withAlpha(color, 0.67f), f5)
				val f6 = 0.6f
				val pair6 = HashUtils.pairOf(ColorUtils.withAlpha(color, 0.55f), f6)
				val f7 = 0.7f
				val pair7 = HashUtils.pairOf(ColorUtils.withAlpha(color, 0.45f), f7)
				val f8f = 0.8f
				val pair8 = HashUtils.pairOf(ColorUtils.withAlpha(color, 0.38f), f8f)
				val f9 = 0.9f
				val pair9 = HashUtils.pairOf(ColorUtils.withAlpha(color, 0.34f), f9)
				val f10 = 1.0f
				val pair10 = HashUtils.pairOf(ColorUtils.withAlpha(color, 0.3f), f10)
				val pairs2 = arrayOf(
					pair, pair1, pair2, pair3, pair4, pair5,
					pair6, pair7, pair8, pair9, pair10
				)
				// The high 32 bits of the size, read as a float, give the extent; with 800 there,
				// non-inverted passes 0 then 800 and inverted passes 800 then 0.
				val k0 = io.sentry.hints.j_2.m(
					pairs2,
					if (inverted) java.lang.Float.intBitsToFloat((g.drawParams.size() shr 32).toInt()) else 0f,
					if (inverted) 0f else java.lang.Float.intBitsToFloat((g.drawParams.size() shr 32).toInt()),
					8
				)
				return g.drawBehind(BrushBackground(k0, 0))
			}

			else -> {
				val g = o as DrawCacheScope
				val f = 0.7778f
				val f1 = 1.0f
				val f0 = 0.0f
				// With a low-bits float of 1000, f5 is 300 when not inverted and 550 when
				// inverted; f6 scales the high-bits float by 0.72 or 0.66 in the same way.
				val f3 = if (inverted) 0.55f else 0.3f
				val f4 = if (inverted) 0.66f else 0.72f
				val f5 = java.lang.Float.intBitsToFloat((g.drawParams.size() and 0xffffffffL).toInt()) * f3
				val f6 = java.lang.Float.intBitsToFloat((g.drawParams.size() shr 32).toInt()) * f4
				val array: Array<Pair<*, *>>
				if (inverted) {
					val f2 = 0.4222f
					array = arrayOf(
						HashUtils.pairOf(ColorUtils.transparent, f0),
						HashUtils.pairOf(ColorUtils.withAlpha(color, 0.32f), f2),
						HashUtils.pairOf(ColorUtils.withAlpha(color, 0.62f), f),
						HashUtils.pairOf(ColorUtils.withAlpha(color, 0.78f), f1)
					)
				} else {
					val f2 = 0.4286f
					val f7 = 0.7143f
					array = arrayOf(
						HashUtils.pairOf(ColorUtils.transparent, f0),
						HashUtils.pairOf(ColorUtils.withAlpha(color, 0.5f), f2),
						HashUtils.pairOf(ColorUtils.withAlpha(color, 0.85f), f7),
						HashUtils.pairOf(color, f1)
					)
				}
				val k0 = io.sentry.hints.j_2.p(
					Arrays.copyOf(array, array.size),
					f5,
					java.lang.Float.intBitsToFloat((g.drawParams.size() and 0xffffffffL).toInt()),
					8
				)
				// The second stop list fades from 0.98 to transparent in both cases; inverted only
				// shifts the middle positions.
				val k1: Array<Pair<*, *>>
				if (inverted) {
					val f2 = 0.2424f
					val f7 = 0.5152f
					val f8 = 0.7879f
					k1 = arrayOf(
						HashUtils.pairOf(ColorUtils.withAlpha(color, 0.98f), f0),
						HashUtils.pairOf(ColorUtils.withAlpha(color, 0.88f), f2),
						HashUtils.pairOf(ColorUtils.withAlpha(color, 0.56f), f7),
						HashUtils.pairOf(ColorUtils.withAlpha(color, 0.2f), f8),
						HashUtils.pairOf(ColorUtils.transparent, f1)
					)
				} else {
					val f2 = 0.2222f
					val f7 = 0.4722f
					k1 = arrayOf(
						HashUtils.pairOf(ColorUtils.withAlpha(color, 0.98f), f0),
						HashUtils.pairOf(ColorUtils.withAlpha(color, 0.88f), f2),
						HashUtils.pairOf(ColorUtils.withAlpha(color, 0.56f), f7),
						HashUtils.pairOf(ColorUtils.withAlpha(color, 0.2f), f),
						HashUtils.pairOf(ColorUtils.transparent, f1)
					)
				}
				val k2 = io.sentry.hints.j_2.m(
					Arrays.copyOf(k1, k1.size),
					0f,
					f6,
					8
				)
				return g.drawWithContent(GradientOverlay(k0, f5, k2, f6))
			}
		}
	}
}
