/*
 * Calls unmarkSeriesWatched with two null arguments and returns its result.
 */
package app.home

class UnwatchSeriesContinuation() {
    suspend fun run(): Any? = unmarkSeriesWatched(null, null)
}
