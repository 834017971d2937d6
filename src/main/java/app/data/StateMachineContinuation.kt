/*
 * invokeSuspend puts the resume value in signal, sets the sign bit of stateBits and calls process
 * again with a null first argument and this object. The remaining fields are plain holders that
 * process can fill and read back, and nothing in this class sets them.
 */
package app.data

// Suspended state of TraktTokenProvider.process.
internal class StateMachineContinuation(
    private val outer: TraktTokenProvider,
) {
    var stateBits: Int = 0
    var key: String? = null
    var value: Any? = null
    var map: MutableMap<*, *>? = null
    var list: MutableList<*>? = null
    var item: Any? = null
    var next: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var iterator: MutableIterator<*>? = null
    var snapshot: Any? = null
    var temp: Any? = null
    var partial: Any? = null
    var index: Int = 0
    var count: Int = 0
    var total: Int = 0
    var position: Int = 0
    var signal: Any? = null

    fun invokeSuspend(value: Any?): Any? {
        signal = value
        stateBits = stateBits or Int.MIN_VALUE
        return outer.process(null, this)
    }
}
