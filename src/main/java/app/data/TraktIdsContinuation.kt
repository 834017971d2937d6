/*
 * Resumable frame for CatalogRepository.resolveByTraktIds. The resume outcome lands in input, and
 * resolveByTraktIds is re-entered with null ids and this frame.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.data

import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import kotlin.coroutines.jvm.internal.ContinuationImpl

class TraktIdsContinuation(
        val owner: CatalogRepository,
        completion: ContinuationImpl?) : ContinuationImpl(completion) {

    var input : Any? = null
    /**
     * A typed TraktIdsDto slot, kept apart from the Any? input and result fields.
     */
    var ids: TraktIdsDto? = null
    var result: Any? = null
    var label : Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.input = result
        this.label = this.label or Integer.MIN_VALUE
        return owner.resolveByTraktIds(null as TraktIdsDto?, this)
    }
}
