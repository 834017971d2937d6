/*
 * invokeSuspend stores the resume value in received, sets the sign bit of stateBits and calls
 * drain again with this object, letting any IOException from drain pass to the caller.
 */
package app.data

import java.io.IOException

// Suspended state of TraktTokenProvider.drain.
internal class StreamContinuation(
    private val owner: TraktTokenProvider,
) {
    var startTime: Long = 0
    var deadline: Long = 0
    var attempt: Int = 0
    var pending: Any? = null
    var received: Any? = null
    var stateBits: Int = 0

    @Throws(IOException::class)
    fun invokeSuspend(value: Any?): Any? {
        received = value
        stateBits = stateBits or Int.MIN_VALUE
        return owner.drain(this)
    }
}
