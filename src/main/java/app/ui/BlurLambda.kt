/*
 * Runs one of two suspend actions selected by variant. Variant 0 casts the receiver to a0.o2_2 and
 * passes amount to its a method. Variant 1 runs the helper's blur script over its output
 * allocation and copies the result into the helper's output bitmap.
 */
package app.ui

import app.blur.RenderScriptBlur

class BlurHelper3 private constructor(
    val variant: Int,
    val amount: Float,
    val blurHelper: RenderScriptBlur?
) : suspend (Any?) -> Unit {

    /**
     * Variant 0 leaves blurHelper null, so only the receiver branch may run for it.
     */
    constructor(delta: Float) : this(0, delta, null)

    constructor(blurHelper: RenderScriptBlur, radius: Float) : this(1, radius, blurHelper)

    override suspend fun invoke(receiver: Any?) {
        when (variant) {
            0 -> (receiver as a0.o2_2).a(amount)
            else -> {
                val helper = blurHelper as RenderScriptBlur
                val output = helper.outputAllocation
                val script = helper.blurScript
                // Skips work once the helper has been released.
                if (!helper.isReleased) {
                    // RenderScript's blur radius is capped at 25.
                    script.setRadius(amount.coerceAtMost(25.0f))
                    script.forEach(output)
                    // Checked again after forEach, so the copy is skipped if the helper was
                    // released in the meantime.
                    if (!helper.isReleased) {
                        output.copyTo(helper.outputBitmap)
                    }
                }
            }
        }
    }
}
