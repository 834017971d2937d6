// Stand-ins for Compose's interactions under the names app.ui.ProxyCollector uses, joined to the one
// interaction stand-in (androidx.compose.foundation.interaction): each end event names its start.
package interactions

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction

typealias UiInteraction = Interaction
typealias FocusGained = FocusInteraction.Focus
typealias FocusLost = FocusInteraction.Unfocus

class PressEvent : Interaction
class HoverEnter : Interaction
class HoverExit(val start: HoverEnter) : Interaction
class DragStarted : Interaction
class DragStopped(val start: DragStarted) : Interaction
class DragCancelled(val start: DragStarted) : Interaction
