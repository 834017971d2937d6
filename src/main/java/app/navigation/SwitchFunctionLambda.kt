package app.navigation

/**
 * A frame callback that waits one frame (kind 27: a profile screen's focus request waits two
 * frames on it); it takes the frame time and does nothing with it.
 */
internal class SwitchFunctionLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(frameTimeNanos: Any?): Any? {
        frameTimeNanos as Long
        return Unit
    }
}
