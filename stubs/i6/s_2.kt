// Stand-in for coil's RealImageLoader under its shortened name (i6.s_2): a(request) is enqueue.
package i6

import coil3.request.ImageRequest

interface s_2 : n_2 {
    fun a(request: ImageRequest): Any? = enqueue(request)
}
