/*
 * Resumable frame for ProviderRuleSet.applyRules. It records the outcome and a flagged label, then
 * calls applyRules with null arguments and itself as the continuation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.data

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ProviderRuleContinuation(
        val owner: ProviderRuleSet,
        completion: ContinuationImpl?) : ContinuationImpl(completion) {

    var rule: Any? = null
    var provider: String? = null
    var entry: Any? = null
    var second: Any? = null
    var rules: List<*>? = null
    var label : Int = 0
    var iterator1: Iterator<*>? = null
    var iterator0: Iterator<*>? = null
    var result: Any? = null
    var first: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Integer.MIN_VALUE sets only the sign bit, so label 2 becomes -2147483646, and
        // repeating it leaves the value unchanged.
        this.label = this.label or Integer.MIN_VALUE
        return owner.applyRules(null, null as String?, this)
    }
}
