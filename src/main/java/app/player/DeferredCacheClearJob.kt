/*
 * Calls the held object's a() once, only when enabled and ready and neither busy nor paused,
 * swallowing any exception it throws.
 */
package app.player

class DeferredCacheClearJob(
    val enabled: Boolean,
    val busy: Boolean,
    val paused: Boolean,
    val ready: Boolean,
    val cache: c2.a0_2,
) {
    suspend fun run() {
        if (enabled && !busy && !paused && ready) {
            try {
                cache.a()
            } catch (ignored: Exception) {
                // a failed request is ignored
            }
        }
    }
}
