package trakt

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The user's Trakt library, fetched page by page (app.ui.WatchlistSyncLambda's variant 5: the watchlist's movies)
 * with the user's [authorization] ("Bearer TOKEN"); each request runs through [requestRunner].
 */
class TraktLibraryRepository(val context: Context, val api: TraktApi, val authorization: () -> String) {
    val requestRunner = RequestRunner()

    /** One page of the watchlist's shows (app.home.BackgroundTask kind 6); a refused request answers null. */
    suspend fun fetchWatchlistShows(page: Int): cg.w0_2<*>? =
        suspendCoroutineUninterceptedOrReturn { requestRunner.execute(app.ui.TraktLibraryLambda(this, page, null, 4), it) } as cg.w0_2<*>?

    /** Runs a request with the user's authorization; a refused one (not 2xx) answers null, so that its caller reports the fetch as failed. */
    inner class RequestRunner {
        fun execute(request: suspend (String) -> Any?, continuation: Continuation<Any?>): Any? =
            suspend { (request(authorization()) as cg.w0_2<*>).takeIf { it.a.isSuccessful } }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
