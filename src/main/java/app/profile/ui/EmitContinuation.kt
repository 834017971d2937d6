/*
 * Resumes a suspended EmitCollector.emit call: it stores the resume result beside saved state
 * fields, then calls emit again with itself so emit can continue from its label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.profile.ui

import app.ui.EmitCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [EmitCollector.emit]: keeps the resumed result, marks the label as resumed
 * and re-enters emit.
 */
class EmitContinuation(
    private val collector: EmitCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var value: Any? = null
    var result: Any? = null
    var label: Int = 0
    var stateA: Any? = null
    var stateB: Any? = null
    var stateC: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label and keeps its lower bits before re-entering emit.
        label = label or Int.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        return (collector::emit as (Any?, Continuation<Any?>) -> Any?)(null, this)
    }
}
