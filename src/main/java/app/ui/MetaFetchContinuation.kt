/*
 * Holds the suspended state of MetaDetailsViewModel.loadMeta: its fields keep the meta,
 * TmdbSettings and pending values between suspensions, and invokeSuspend stores the result and
 * calls loadMeta again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ui

import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.TmdbSettings
import kotlin.coroutines.jvm.internal.ContinuationImpl

class MetaFetchContinuation(
    @JvmField val owner: MetaDetailsViewModel,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    @JvmField
    var meta: Meta? = null

    @JvmField
    var tmdbSettings: TmdbSettings? = null

    @JvmField
    var pendingRequest: Any? = null

    @JvmField
    var pendingResponse: Any? = null

    @JvmField
    var pendingKey: Any? = null

    @JvmField
    var result: Any? = null

    /**
     * label holds the resume point, and invokeSuspend sets its sign bit.
     */
    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // marks the call as a resumption
        label = label or Int.MIN_VALUE
        return owner.loadMeta(null, this)
    }
}
