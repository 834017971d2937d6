/*
 * Callback that picks an activity action by code: 0 finishes the activity, 1 launches a
 * SuspendTask in its lifecycle scope, any other value releases the trailer player pool.
 */
package app.di

import androidx.lifecycle.lifecycleScope
import app.player2.SuspendTask
import com.sysalin.tv.MainActivity
import kotlinx.coroutines.launch

internal class MainActivityAction(private val activity: MainActivity, private val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                activity.finish()
            }

            1 -> {
                activity.lifecycleScope.launch(block = SuspendTask(4, activity, activity))
            }

            else -> {
                activity.trailerPlayerPool.release()
            }
        }
    }
}
