// Stand-in for a private lambda of Ktor's HttpRequestBuilder (a request's new engine capabilities map; see
// io.ktor.client.HttpClientLambdas).
package io.ktor.client.request

object HttpRequestBuilderLambdas {
    @JvmStatic fun a(): MutableMap<Any?, Any?> = LinkedHashMap()
}
