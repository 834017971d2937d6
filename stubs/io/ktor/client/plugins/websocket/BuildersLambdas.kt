// Stand-in for a lambda of Ktor's websocket builders (the served BuildersKt facade's m, which it does not expose):
// the request goes to the websocket protocol, on the given port if any, then the caller's block runs on it.
// app.player.ActionLambda kind 11 copies it.
package io.ktor.client.plugins.websocket

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLProtocol

object BuildersLambdas {
    @JvmStatic
    fun m(port: Int?, block: (HttpRequestBuilder) -> Unit, request: HttpRequestBuilder): Any? {
        request.url.protocol = URLProtocol.WS
        if (port != null) request.url.port = port
        return block(request)
    }
}
