// Stand-in for a private lambda of Ktor's double-receive plugin (its logger; see io.ktor.client.HttpClientLambdas).
package io.ktor.client.plugins

object DoubleReceivePluginLambdas {
    @JvmStatic fun a() = io.ktor.util.logging.KtorSimpleLogger("io.ktor.client.plugins.DoubleReceivePlugin")
}
