/*
 * Resumable frame for AddonSyncer.updateLibrary. Each resume stores the outcome in result, marks
 * label and re-enters updateLibrary with null arguments and this frame.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.data

import kotlin.coroutines.jvm.internal.ContinuationImpl

class LibraryUpdateContinuation(
        val owner: AddonSyncer,
        completion: ContinuationImpl?) : ContinuationImpl(completion) {

    var item: Any? = null
    var result: Any? = null
    var listIterator: Iterator<*>? = null
    var lists: List<*>? = null
    var itemIterator: Iterator<*>? = null
    var name: String? = null
    var second: Any? = null
    var label : Int = 0
    var third: Any? = null
    var first: Any? = null

    /**
     * Returning COROUTINE_SUSPENDED from here keeps the coroutine waiting, and any other value
     * completes this frame and resumes completion with that value.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return owner.updateLibrary(null, null as String?, this)
    }
}
