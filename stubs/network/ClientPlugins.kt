// Stand-in for Sentry's Ktor client plugin (network.ClientPlugins.defaultPlugin, the tracing that
// app.coroutines.DispatchLambda kind 16 installs first): Sentry is a plain stand-in, so it traces nothing.
package network

object ClientPlugins {
    fun defaultPlugin(): io.ktor.client.plugins.HttpClientPlugin<TracingConfig, TracingConfig> = SentryTracing
}

class TracingConfig

object SentryTracing : io.ktor.client.plugins.HttpClientPlugin<TracingConfig, TracingConfig> {
    override val key = io.ktor.util.AttributeKey<TracingConfig>("SentryTracing")

    override fun prepare(block: TracingConfig.() -> Unit) = TracingConfig().apply(block)

    override fun install(plugin: TracingConfig, scope: io.ktor.client.HttpClient) {}
}

/** The realtime client's WebSocket factory over a connect lambda (DispatchLambda kind 17); the realtime stand-in polls over HTTP instead. */
class WebSocketFactoryAdapter(val connect: Any)
