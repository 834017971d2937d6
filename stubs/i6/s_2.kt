// Stand-in for coil's RealImageLoader under its shortened name (i6.s_2): a(request) is enqueue.
package i6

import coil3.request.ImageRequest

interface s_2 : n_2 {
    fun a(request: ImageRequest): Any? = enqueue(request)

    /** The loader's components. */
    val d: Components get() = Components()

    /** execute: no image is fetched here, so the result is an error without an image. */
    suspend fun c(request: Any?): Any? = a7.c_2(null, a7.q_2.Request(null))
}
