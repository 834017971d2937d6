// Stand-in for private lambdas of Ktor's client (which the served jar keeps private) that app.state.ProviderFactory
// kinds 5 and 7-11 copy: a plugin's new attributes, the double-receive plugin's logger, the plugins' empty close
// handlers, a request's engine capabilities map.
package io.ktor.client

object HttpClientConfigLambdas {
    @JvmStatic fun d() = io.ktor.util.Attributes(true)
}
