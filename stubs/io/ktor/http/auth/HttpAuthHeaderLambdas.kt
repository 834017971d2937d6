// Stand-in for a lambda of Ktor's HttpAuthHeader.Parameterized (render's, which the served jar does not expose): one
// parameter written as name=value, the value encoded as asked. app.ui.DispatchLambda kind 18 copies it.
package io.ktor.http.auth

import io.ktor.http.HeaderValueParam

object HttpAuthHeaderLambdas {
    @JvmStatic
    fun a(header: HttpAuthHeader.Parameterized, encoding: HeaderValueEncoding, param: HeaderValueParam): String =
        "${param.name}=" + when (encoding) {
            HeaderValueEncoding.QUOTED_ALWAYS -> "\"${param.value}\""
            else -> param.value
        }
}
