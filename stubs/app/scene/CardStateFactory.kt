// Stand-in for the modifier that hands a card's scroll and pointer callbacks (or its controller)
// to the layout; nothing is laid out, so the modifier only carries it.
package app.scene

import androidx.compose.ui.Modifier
import x1.Plain

object CardStateFactory {
    fun modifierFor(handler: Any): Modifier = Modifier.d(Plain("cardState", handler))
}
