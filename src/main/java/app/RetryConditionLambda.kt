package app

import io.ktor.client.plugins.HttpRetryShouldRetryContext
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponse

/** The sync client's retry condition (ActionLambdas kind 9): a request is tried again when the server failed (5xx). */
class RetryConditionLambda(val kind: Int) : (HttpRetryShouldRetryContext, HttpRequest, HttpResponse) -> Boolean {
    override fun invoke(context: HttpRetryShouldRetryContext, request: HttpRequest, response: HttpResponse): Boolean =
        response.status.value in 500..599
}
