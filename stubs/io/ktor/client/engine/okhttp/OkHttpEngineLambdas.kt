// Stand-in for a private lambda of Ktor's OkHttp engine (its prototype client), which app.state.ProviderFactory
// kind 6 copies.
package io.ktor.client.engine.okhttp

object OkHttpEngineLambdas {
    @JvmStatic fun l() = okhttp3.OkHttpClient.Builder().build()
}
