// Stand-in for two private lambdas of Ktor's header value parser (the new lists that it parses into), which
// app.state.ProviderFactory kinds 12 and 13 copy.
package io.ktor.http

object HttpHeaderValueParserLambdas {
    @JvmStatic fun a() = ArrayList<Any?>()

    @JvmStatic fun b() = ArrayList<Any?>()
}
