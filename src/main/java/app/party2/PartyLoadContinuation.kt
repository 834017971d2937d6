/*
 * Keeps loadParty's state while it is suspended: four saved ints, a saved TimeMark, one other
 * saved value, the last result and the resume label. invokeSuspend stores the resumed value, flags
 * label and re-enters WatchPartyManager.loadParty with the manager and this object, so loading
 * resumes at the step that label marks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.party2

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.time.TimeMark

/**
 * Suspension state of [WatchPartyManager.loadParty].
 */
internal class PartyLoadContinuation(
    @JvmField val manager: WatchPartyManager,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    @JvmField var savedInt0: Int = 0
    @JvmField var savedInt1: Int = 0
    @JvmField var savedInt2: Int = 0
    @JvmField var savedInt3: Int = 0
    @JvmField var savedMark: TimeMark? = null
    @JvmField var saved0: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks a resumed frame
        label = label or Int.MIN_VALUE
        return WatchPartyManager.loadParty(manager, this)
    }
}
