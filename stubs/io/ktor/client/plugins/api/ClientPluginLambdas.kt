// Stand-in for private lambdas of Ktor's client plugin builders (their empty close handlers; see
// io.ktor.client.HttpClientLambdas).
package io.ktor.client.plugins.api

object ClientPluginBuilderLambdas {
    @JvmStatic fun a(): Any = Unit
}

object ClientPluginInstanceLambdas {
    @JvmStatic fun e(): Any = Unit
}

object CreatePluginUtilsLambdas {
    @JvmStatic fun a(): Any = Unit
}
