/*
 * Decodes one bitmap while holding a semaphore permit. A HeaderListener sets size and memory
 * options from the image header, and the result reports whether the image was shrunk. The wrapped
 * closeable is closed when decoding ends, even on failure.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import app.core.BitmapImage
import app.request.ImageOptions
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlin.jvm.internal.Ref

/**
 * An [ImageDecodeStep] that decodes a [Bitmap] from an [ImageDecoder.Source].
 */
public class BitmapDecoder(
    private val source: ImageDecoder.Source,
    private val closeable: AutoCloseable,
    public val options: ImageOptions,
    private val semaphore: Semaphore,
) : ImageDecodeStep {

    override suspend fun decode(): DecodeResult = semaphore.withPermit {
        closeable.use {
            // Shared with the listener, which sets it during decodeBitmap before it is read below.
            val scaledDown = Ref.BooleanRef()
            val bitmap = ImageDecoder.decodeBitmap(source, HeaderListener(this, scaledDown))
            DecodeResult(BitmapImage(bitmap), scaledDown.element)
        }
    }
}
