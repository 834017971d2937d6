package app.blur

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.ScriptIntrinsicBlur

/**
 * A RenderScript blur of one bitmap (app.ui.BlurLambda runs it): the blur script writes into
 * [outputAllocation], which is copied into [outputBitmap]; once [isReleased], nothing runs.
 */
class RenderScriptBlur(
    val outputAllocation: Allocation,
    val blurScript: ScriptIntrinsicBlur,
    val outputBitmap: Bitmap,
) {
    @Volatile
    var isReleased: Boolean = false
}
