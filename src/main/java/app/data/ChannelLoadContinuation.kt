/*
 * Resumable frame for ChannelLoader.loadChannels. The stdlib ContinuationImpl, reachable through
 * the file-level Suppress list, resumes completion once invokeSuspend returns anything other than
 * COROUTINE_SUSPENDED.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.data

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ChannelLoadContinuation(
        val owner: ChannelLoader,
        completion: ContinuationImpl?) : ContinuationImpl(completion) {

    var size: Int = 0
    var group: Any? = null
    var result: Any? = null
    var pending: Collection<*>? = null
    var channel: Any? = null
    var entry: Any? = null
    var label: Int = 0
    var index: Int = 0
    var total: Int = 0
    var second: Any? = null
    var first: Any? = null
    var iterator1: Iterator<*>? = null
    var stage : Int = 0
    var third: Any? = null
    var iterator0: Iterator<*>? = null
    var item: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the top bit turns label negative but keeps its low bits, so 3 becomes
        // Integer.MIN_VALUE + 3; this marks the frame as one being resumed.
        this.label = this.label or Integer.MIN_VALUE
        return owner.loadChannels(0, null, this)
    }
}
