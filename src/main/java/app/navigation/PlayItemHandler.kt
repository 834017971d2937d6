/*
 * Turns a chosen item into navigation. The variant picks the kind code handed to the route
 * builder, and an item the addon repository does not match gets a short toast instead of a route.
 */
package app.navigation

import android.content.Context
import android.widget.Toast
import app.design.tokens.buildRoute
import app.home.ActionTarget
import app.streams.AddonRepository
import app.ui5.matchesItem
import com.manitux.nuviotv.R
import app.ui3.n0_2
import app.ui3.y_2

class PlayItemHandler(
    val availability: AddonRepository,
    val context: Context,
    val navigator: n0_2,
    val variant: Int
) : (ActionTarget) -> Unit {

    override fun invoke(item: ActionTarget) {
        when (variant) {
            0 -> play(item, 6)
            1 -> play(item, 2)
            else -> play(item, 4)
        }
    }

    private fun play(item: ActionTarget, kind: Int) {
        // An unmatched item stops here, so no route is built or pushed.
        if (!availability.matchesItem(item)) {
            Toast.makeText(
                context,
                R.string.playback_unavailable_message,
                /* duration = */ Toast.LENGTH_SHORT
            ).show()
            return
        }
        val route = buildRoute(item, kind)
        y_2.p(navigator, route, null, 6)
    }
}
