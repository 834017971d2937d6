/*
 * Keeps the saved locals of HomeViewModel.fetchExternalCatalogs between suspensions. On
 * resumption, invokeSuspend stores the incoming value, raises the top bit of state, and calls
 * fetchExternalCatalogs again with null and this object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.home

import com.sysalin.tv.core.plugin.cloudstream.ExternalCatalogRequest
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CatalogRequestContinuation(
    val owner: HomeViewModel,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var source: Any? = null
    var current: Any? = null
    var iterator: Iterator<*>? = null
    var catalog: Any? = null
    var request: ExternalCatalogRequest? = null
    var name: String? = null
    var index: Int = 0
    var count: Int = 0
    var page: Int = 0
    var result: Any? = null
    var state: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Int.MIN_VALUE sets only the top bit and keeps the lower bits. For example, state 2
        // becomes -2147483646.
        this.state = state or Int.MIN_VALUE
        return HomeViewModel.fetchExternalCatalogs(owner, null, this)
    }
}
