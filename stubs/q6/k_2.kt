// Stand-in for the image loader's request interceptor chain under its shortened name (q6.k_2): c() proceeds. No
// image is fetched here.
package q6

class k_2(val request: Any?, val interceptors: Any?, val index: Int, val initialRequest: Any?, val size: b7.h_2, val listener: i6.f_2, val isPlaceholderCached: Boolean) {
    suspend fun c(): Any? = null
}
