package app.player

import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that sets the given headers on every outgoing HTTP request,
 * replacing any existing values with the same name.
 *
 * @param headers Header names mapped to their values.
 */
class HeaderInterceptor(val headers: LinkedHashMap<String, String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // header() replaces rather than appends, so each map entry overrides any same-named header
        // the request already had.
        headers.forEach { (key, value) -> requestBuilder.header(key, value) }
        return chain.proceed(requestBuilder.build())
    }
}
