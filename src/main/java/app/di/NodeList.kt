package app.di

import com.sysalin.tv.MainActivity

/** The main layout's activity actions, picked by kind: 2 takes the pending staging request away (it was answered). */
class NodeList(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> activity.stagingRequestState.value = null
            else -> error("NodeList kind $kind is not in the build")
        }
    }
}
