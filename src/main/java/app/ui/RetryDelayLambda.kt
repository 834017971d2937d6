package app.ui

import io.ktor.client.plugins.HttpRetryDelayContext

/** The sync client's wait before a retry (ActionLambdas kind 9): a second for each attempt made. */
class RetryDelayLambda(val kind: Int) : (HttpRetryDelayContext, Int) -> Long {
    override fun invoke(context: HttpRetryDelayContext, retry: Int): Long = retry * 1000L
}
