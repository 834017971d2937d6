// Stand-in for the image loader's ImageRequest.Builder under its shortened name: the image's data
// (c), its memory cache key (e), its size, the key of the image to show while it loads (e(key)) and
// its extras (g, marked set by f); a() builds the request. Nothing is loaded.
package a7

import android.content.Context
import coil3.request.ImageRequest

class d_2(private val context: Context) {
    /** data */
    @JvmField
    var c: Any? = null

    /** memoryCacheKey */
    @JvmField
    var e: String? = null

    /** whether the extras (g) were set */
    @JvmField
    var f: Boolean = false

    /** extras */
    @JvmField
    var g: MutableMap<String, Any?>? = null

    /** placeholderMemoryCacheKey */
    @JvmField
    var placeholderKey: String? = null
    private var width = 0
    private var height = 0

    /** size(px) */
    fun f(size: Int) {
        width = size
        height = size
    }

    /** size(width, height) */
    fun g(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    /** placeholderMemoryCacheKey(key) */
    fun e(key: String?) {
        placeholderKey = key
    }

    /** build */
    fun a(): ImageRequest = ImageRequest.Builder(context).data(c).memoryCacheKey(e).size(width, height).build()
}

/** ImageRequest under its shortened name. */
typealias g_2 = ImageRequest
