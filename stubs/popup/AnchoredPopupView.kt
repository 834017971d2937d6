// Stand-in: Compose's popup layout (a popup window placed by its anchor view) and the no-op frame
// callback, under the names that SuspendWork 26 uses. There is no window: updatePosition moves
// nothing and counts the moves.
package popup

import android.content.Context
import android.view.View

open class AnchoredPopupView(context: Context, val anchorView: View) : View(context) {
    /** The anchor's last known place on screen. */
    val locationBuffer = IntArray(2)
    var positionUpdates = 0
        private set

    open fun updatePosition() {
        positionUpdates++
    }
}

object NoOpFrame {
    val instance: (Long) -> Unit = {}
}
