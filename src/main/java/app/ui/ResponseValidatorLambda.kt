package app.ui

import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.HttpResponse
import kotlin.coroutines.Continuation

/** The sync client's response check (ActionLambdas kind 11): a response that is not a success fails the call. */
class ResponseValidatorLambda(val arity: Int, val kind: Int, val completion: Continuation<*>?) : suspend (HttpResponse) -> Unit {
    override suspend fun invoke(response: HttpResponse) {
        if (response.status.value !in 200..299) throw ResponseException(response, response.status.description)
    }
}
