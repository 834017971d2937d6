/*
 * Keeps the locals of LibraryState.loadServerLibrary across suspensions and re-enters that
 * function with itself on resumption.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.library.ui

import app.mediaserver.ServerLibraryRef
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LibraryFetchContinuation(val owner: LibraryState, frame: ContinuationImpl) : ContinuationImpl(frame) {
    var labelState = 0
    var pluginRepo: ServerLibraryRef? = null
    var query: String? = null
    var token: String? = null
    var cursor: String? = null
    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit flags a resumption to loadServerLibrary, which receives this frame with the
        // result stored just above.
        this.labelState = labelState or Int.MIN_VALUE
        return LibraryState.loadServerLibrary(owner, null, this)
    }
}
