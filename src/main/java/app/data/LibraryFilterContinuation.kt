/*
 * Resumable frame for AddonSyncer.refreshLibraryTabs. ContinuationImpl, opened to this file by the
 * Suppress list, hands the final value to completion.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.data

import kotlin.coroutines.jvm.internal.ContinuationImpl

class LibraryFilterContinuation(
        val owner: AddonSyncer,
        completion: ContinuationImpl?) : ContinuationImpl(completion) {

    var result: Any? = null
    var tab: Any? = null
    var iterator: Iterator<*>? = null
    var tabs: Collection<*>? = null
    var item: Any? = null
    var key: Any? = null
    var index: Int = 0
    var first: Any? = null
    var label : Int = 0
    var count: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The top bit set here makes label negative, so 1 becomes Integer.MIN_VALUE + 1, while the
        // step number stays in the low bits.
        this.label = this.label or Integer.MIN_VALUE
        return owner.refreshLibraryTabs(this)
    }
}
