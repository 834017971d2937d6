/*
 * Runs one of several small state updates as a suspend block, picked by caseId: each case reads
 * sourceState and, usually only under a condition, writes targetState. Most cases cast
 * sourceState.value to a specific UI state or to Boolean and throw ClassCastException if it holds
 * anything else. The bitmap case samples a loaded image's pixels and stores either a q_2 built
 * from z_2.d or null, while the fallback case copies a trailer list across.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Color
import app.home.HomeStates
import app.library.ui.CloudLibraryUiState
import app.player.BottomInsetDp
import app.player.PlayerUiState
import app.profile.ui.EmphasizedEasing
import app.search.dpadKeyCodes
import app.ui.settings.TrailerListState
import coil3.compose.AsyncImagePainter
import e2.q_2
import e2.z_2
import app.state.k1_2
import i6.a_2
import kotlinx.coroutines.CoroutineScope

/**
 * caseId fixes the behaviour for the lifetime of the instance; any value outside 0 to 7 takes the
 * trailer branch.
 */
class AsyncStateLambda(
    caseId: Int,
    sourceState: k1_2<Any?>,
    targetState: k1_2<Any?>
) : suspend (CoroutineScope) -> Unit {
    private val caseId: Int = caseId
    private val sourceState: k1_2<Any?> = sourceState
    private val targetState: k1_2<Any?> = targetState

    override suspend fun invoke(scope: CoroutineScope) {
        when (caseId) {
            0 -> {
                // Clears targetState when the detail state is either not loaded or not active;
                // this case never sets it back to true.
                if (!(sourceState.value as DetailUiState).loaded || !(sourceState.value as DetailUiState).active) targetState.value = false
            }
            1 -> {
                // Resets both states to false, so here sourceState is written rather than read.
                sourceState.value = false
                targetState.value = false
            }
            2 -> {
                // Only ever raises targetState to true; an unchecked state leaves it as it was.
                if (HomeStates.isChecked(sourceState)) targetState.value = true
            }
            3 -> {
                if ((sourceState.value as CloudLibraryUiState).isLoaded) targetState.value = true
            }
            4 -> {
                BottomInsetDp
                // Writes false when controls are not shown; shown controls leave targetState
                // alone.
                if (!(sourceState.value as PlayerUiState).showControls) targetState.value = false
            }
            5 -> {
                EmphasizedEasing
                val value: Boolean = sourceState.value as Boolean
                if (!value) {
                    targetState.value as Boolean
                }
            }
            6 -> {
                dpadKeyCodes
                val value2: Boolean = sourceState.value as Boolean
                // Mirrors the Boolean in sourceState into targetState unconditionally.
                targetState.value = value2
            }
            7 -> {
                val painterState: Any? = sourceState.value
                // Any painter state other than Success, or a Success whose image is not an a_2 or
                // yields a null bitmap, leaves targetState unchanged.
                if (painterState is AsyncImagePainter.State.Success) {
                    val successBitmap: Bitmap? = (painterState.result.image as? a_2)?.a
                    if (successBitmap != null) {
                        // Samples a grid of opaque pixels to detect dark, desaturated images that need a tint.
                        val bitmap: Bitmap = successBitmap
                        val width: Int = bitmap.width
                        val height: Int = bitmap.height
                        // The stride gives about twenty samples along the shorter side: a 1000x800
                        // image gives stride 40 and a 25 by 20 grid of 500 samples, while images
                        // under 20 pixels on a side use stride 1.
                        val stride: Int = maxOf(1, minOf(width, height) / 20)
                        var sumLuminance: Double = 0.0
                        var sumSaturation: Double = 0.0
                        var sampledPixelCount: Int = 0
                        val hsvBuffer: FloatArray = FloatArray(3)
                        for (pixelX: Int in 0..<width step stride) {
                            for (pixelY: Int in 0..<height step stride) {
                                val pixel: Int = bitmap.getPixel(pixelX, pixelY)
                                // Pixels with alpha of 50 or less are skipped, so transparent
                                // regions do not pull the averages toward black.
                                if (((pixel ushr 24) and 0xff) > 50) {
                                    val red: Double = ((pixel ushr 16) and 0xff).toDouble() / 255.0
                                    val green: Double = ((pixel ushr 8) and 0xff).toDouble() / 255.0
                                    val blue: Double = (pixel and 0xff).toDouble() / 255.0
                                    // Relative luminance uses the Rec. 709 weights on channels
                                    // scaled to 0..1, without gamma linearisation.
                                    sumLuminance += blue * 0.0722 + (0.7152 * green + 0.2126 * red)
                                    // Saturation comes from the HSV conversion, which refills the
                                    // reused three-element buffer for each sample.
                                    Color.colorToHSV(pixel, hsvBuffer)
                                    sumSaturation += hsvBuffer[1].toDouble()
                                    sampledPixelCount++
                                }
                            }
                        }
                        val avgLuminance: Double = if (sampledPixelCount > 0) (sumLuminance / sampledPixelCount.toDouble()) else 0.0
                        val avgSaturation: Double = if (sampledPixelCount > 0) (sumSaturation / sampledPixelCount.toDouble()) else 0.0
                        // Both averages must be low: mean luminance 0.25 with mean saturation 0.1
                        // counts as dark, the same luminance with saturation 0.4 does not, and no
                        // opaque samples at all means not dark.
                        val isDark: Boolean = if (sampledPixelCount > 0) (avgLuminance < 0.3 && avgSaturation < 0.2) else false
                        // A non-dark result writes null, so an earlier value is cleared rather
                        // than kept.
                        targetState.value = if (isDark) q_2(z_2.d, 5) else null
                    }
                }
            }
            else -> {
                // Every caseId above 7 lands here and expects a TrailerListState.
                targetState.value = (sourceState.value as TrailerListState).trailers
            }
        }
    }
}
