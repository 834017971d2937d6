package app.common

/**
 * The player controls' handover of the stream to a video player app (AnimatedPlayerOverlay): the first commit's
 * CapturedAction kind 1 under the name that AnimatedPlayerOverlay gives it.
 */
typealias StreamSourceAction = app.home.CapturedAction

/** A callback handed on (AnimatedPlayerOverlay: kind 7, the controls' back). */
class CallbackWrapper(private val callback: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() = callback()
}
