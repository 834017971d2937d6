/*
 * Resumable frame for DetailsViewModel.loadWatchProgress, which takes only the continuation, so
 * each resume calls it with this frame alone.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.data

import kotlin.coroutines.jvm.internal.ContinuationImpl

class WatchProgressContinuation(
        val owner: DetailsViewModel,
        completion: ContinuationImpl?) : ContinuationImpl(completion) {

    var result: Any? = null
    var items: List<*>? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        // Whatever loadWatchProgress returns is what ContinuationImpl either passes on or treats
        // as a suspension.
        return owner.loadWatchProgress(this)
    }
}
