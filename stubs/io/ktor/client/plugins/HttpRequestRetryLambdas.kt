// Stand-in for Ktor's HttpRequestRetryConfig's own retry conditions (private lambdas of the served class) under the
// shortened names that a copied lambda (app.profile.ui.SettingsLambda 4 to 6) calls: f and h never retry (a response,
// an exception), c retries a server error (5xx); b, run when a retried request's job completes, cancels the request's
// execution with the failure (app.alignment.CallbackDispatcher kind 10 copies it). No built code reaches them.
package io.ktor.client.plugins

import io.ktor.client.request.HttpRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse

object HttpRequestRetryLambdas {
    @Suppress("UNUSED_PARAMETER")
    fun f(context: HttpRetryShouldRetryContext, request: HttpRequest, response: HttpResponse) = false

    @Suppress("UNUSED_PARAMETER")
    fun h(context: HttpRetryShouldRetryContext, request: HttpRequestBuilder, cause: Throwable) = false

    @Suppress("UNUSED_PARAMETER")
    fun c(context: HttpRetryShouldRetryContext, request: HttpRequest, response: HttpResponse) = response.status.value in 500..599

    fun b(request: HttpRequestBuilder, cause: Throwable?) {
        if (cause != null) request.executionContext.cancel(kotlinx.coroutines.CancellationException(cause.message, cause))
    }
}
