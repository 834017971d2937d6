package app.ui.settings

/** A frame callback that only waits for the frame (a retry waits one frame between attempts); [kind] tells its call sites apart. */
class RetryBlock(val kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {}
}
