/*
 * Keeps refreshParty's state while it is suspended: a saved flag, four saved values, the last
 * result and the resume label. invokeSuspend stores the resumed value, flags label and re-enters
 * WatchPartyManager.refreshParty with the manager, false and this object, so it continues from the
 * stored label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.party2

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state of [WatchPartyManager.refreshParty].
 */
internal class PartyRefreshContinuation(
    @JvmField val manager: WatchPartyManager,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    @JvmField var savedFlag: Boolean = false
    @JvmField var saved0: Any? = null
    @JvmField var saved1: Any? = null
    @JvmField var saved2: Any? = null
    @JvmField var saved3: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks a resumed frame
        label = label or Int.MIN_VALUE
        return WatchPartyManager.refreshParty(manager, false, this)
    }
}
