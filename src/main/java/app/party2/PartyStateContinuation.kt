/*
 * Keeps fetchState's state while it is suspended, which is only the last result and the resume
 * label. invokeSuspend stores the resumed value, flags label and re-enters fetchState with this
 * object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.party2

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state of [PartyRpcClient.fetchState].
 */
internal class PartyStateContinuation(
    @JvmField val client: PartyRpcClient,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks a resumed frame
        label = label or Int.MIN_VALUE
        return client.fetchState(this)
    }
}
