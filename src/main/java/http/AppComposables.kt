package http

import okhttp3.Interceptor
import okhttp3.Response

/** The app's HTTP client's first interceptor (providers.ProviderFactory): it sends each request on as it is. */
class AppComposables : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
