// Stand-in for the image loader's ImageRequest.Builder under its shortened name: the image's data
// (c) and its size; a() builds the request. Nothing is loaded.
package a7

import android.content.Context
import coil3.request.ImageRequest

class d_2(private val context: Context) {
    /** data */
    @JvmField
    var c: Any? = null
    private var size = 0

    /** size(px) */
    fun f(size: Int) {
        this.size = size
    }

    /** build */
    fun a(): ImageRequest = ImageRequest.Builder(context).data(c).size(size, size).build()
}
