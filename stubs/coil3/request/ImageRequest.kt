// Stands for the image loader's ImageRequest and its Builder: the image's data, cache keys,
// target size and options. Nothing is loaded (a plain stand-in: no image loader runs here).
package coil3.request

import android.content.Context
import coil3.transform.Transformation

class ImageRequest private constructor(
    val context: Context,
    val data: Any?,
    val memoryCacheKey: String?,
    val diskCacheKey: String?,
    val width: Int,
    val height: Int,
    val allowHardware: Boolean,
    val crossfade: Boolean,
    val transformations: List<Transformation>,
) {
    class Builder(private val context: Context) {
        private var data: Any? = null
        private var memoryCacheKey: String? = null
        private var diskCacheKey: String? = null
        private var width = 0
        private var height = 0
        internal var allowHardware = true
        internal var crossfade = false
        internal var transformations: List<Transformation> = emptyList()

        fun data(data: Any?) = apply { this.data = data }
        fun memoryCacheKey(key: String?) = apply { memoryCacheKey = key }
        fun diskCacheKey(key: String?) = apply { diskCacheKey = key }
        fun size(width: Int, height: Int) = apply { this.width = width; this.height = height }

        fun build() = ImageRequest(context, data, memoryCacheKey, diskCacheKey, width, height, allowHardware, crossfade, transformations)
    }
}

fun ImageRequest.Builder.allowHardware(enable: Boolean) = apply { allowHardware = enable }

fun ImageRequest.Builder.crossfade(enable: Boolean) = apply { crossfade = enable }

fun ImageRequest.Builder.transformations(vararg transformations: Transformation) =
    apply { this.transformations = transformations.toList() }

/** SuccessResult: a request's loaded image (a Success painter state carries it). */
open class SuccessResult(val image: Any?)
