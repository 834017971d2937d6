package app.player

/**
 * A player panel's list as the focus retry (PlaybackRetryJob) reads it: whether the panel was
 * dismissed, how many items it holds and whether it has a default focus target.
 */
class PlayerController(
    @Volatile var dismissed: Boolean = false,
    @Volatile var itemCount: Int = 0,
    private val defaultTarget: c2.a0_2? = null,
) {
    fun hasDefaultTarget(): Boolean = defaultTarget != null
}

/** The frame callbacks that wait a frame (PlaybackRetryJob's name for SwitchFunction1). */
typealias LoadLambda = SwitchFunction1
