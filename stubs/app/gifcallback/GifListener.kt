// Stand-in for the image loader's GIF animation listener as compiled code names it (app.ui.SwitchFunction0 kind 22):
// the request's start and end callbacks.
package app.gifcallback

class GifListener(private val onStart: (() -> Any?)?, private val onEnd: (() -> Any?)?) {
    fun onAnimationStart() { onStart?.invoke() }

    fun onAnimationEnd() { onEnd?.invoke() }
}
