package app.image

import android.graphics.ImageDecoder
import app.core.getOption
import app.coroutines.BitmapConfigs
import app.request.ImageOptionKey
import app.request.ImageRequest
import app.size.ImagePrecision
import io.sentry.transport.t_2
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * The callback writes scaledDown, so the caller reads the result only after decodeBitmap returns.
 */
class HeaderListener(
    private val owner: BitmapDecoder,
    private val scaledDown: Ref.BooleanRef,
) : ImageDecoder.OnHeaderDecodedListener {

    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        // Read the original size and perform any custom scale.
        val size = info.size
        val srcWidth = size.width
        val srcHeight = size.height

        // The target size comes back packed into a Long: width in the high half, height in the low half.
        val dstSize = t_2.j(
            srcWidth,
            srcHeight,
            owner.options.size,
            owner.options.scale,
            owner.options.getOption(ImageRequest.maxSize)
        )
        // Example: a packed value of (400 shl 32) or 300 unpacks to width 400 and height 300.
        val dstWidth = (dstSize shr 32).toInt()
        // Masking keeps only the low 32 bits, so the height is not mixed with the width half.
        val dstHeight = (dstSize and 0xffffffffL).toInt()

        // Only rescale when the source size is known and differs from the target size.
        if (srcWidth > 0 && srcHeight > 0 && (srcWidth != dstWidth || srcHeight != dstHeight)) {
            val multiplier = t_2.k(
                srcWidth,
                srcHeight,
                dstWidth,
                dstHeight,
                owner.options.scale
            )

            // Only a multiplier below 1 counts as scaled down. EXACT precision also applies the
            // target when enlarging. Example: 1000x800 with multiplier 0.5 decodes at 500x400.
            scaledDown.element = multiplier < 1
            if (scaledDown.element || owner.options.precision == ImagePrecision.EXACT) {
                decoder.setTargetSize(
                    (srcWidth * multiplier).roundToInt(),
                    (multiplier * srcHeight).roundToInt()
                )
            }
        }

        decoder.setOnPartialImageListener(PartialImageListener())

        // Allocate in hardware memory only when a hardware bitmap config is requested.
        decoder.setAllocator(
            if (BitmapConfigs.isHardware(ImageOptionKey.bitmapConfig(owner.options)))
                ImageDecoder.ALLOCATOR_HARDWARE
            else
                ImageDecoder.ALLOCATOR_SOFTWARE
        )

        // Use the low-RAM memory policy when the option asks for it.
        decoder.setMemorySizePolicy(
            if (owner.options.getOption(ImageOptionKey.lowMemory))
                ImageDecoder.MEMORY_POLICY_LOW_RAM
            else
                ImageDecoder.MEMORY_POLICY_DEFAULT
        )

        // Apply the requested color space, if any.
        if (owner.options.getOption(ImageOptionKey.colorSpace) != null) {
            decoder.setTargetColorSpace(owner.options.getOption(ImageOptionKey.colorSpace))
        }

        // Keep pixels unpremultiplied unless premultiplied alpha is requested.
        decoder.setUnpremultipliedRequired(!owner.options.getOption(ImageOptionKey.premultipliedAlpha))
    }
}
