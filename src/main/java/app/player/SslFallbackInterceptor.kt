package app.player

import javax.net.ssl.SSLException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the request again through the fallback client when the regular chain fails with an [SSLException].
 */
class SslFallbackInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (e: SSLException) {
            HttpClientHolder.fallbackClient.value.newCall(request).execute()
        }
    }
}
