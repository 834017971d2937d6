package http

import okhttp3.Interceptor
import okhttp3.Response

/** The app's HTTP client's first interceptor (providers.ProviderFactory): each request asks for the app's language (acceptLanguageHeader()). */
class AppComposables : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept-Language", app.home2.acceptLanguageHeader()).build())
}
