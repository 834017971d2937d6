package app.ui

/** Focus moves by kind: 2 asks the requester for focus, 3 asks again (after a refused first ask). */
object FocusActions {
    fun perform(kind: Int, requester: c2.a0_2): Boolean = runCatching { requester.a() }.getOrDefault(false)
}

/** A frame callback that does nothing: its frame is only waited for (kind 11: WatchSyncJob 1). */
class FrameCallbacks(private val kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit
}
