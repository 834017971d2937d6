// Compose foundation's background modifier under the name that the route content and the player's
// speed sheet import (Java callers need the class): foundation.Backgrounds.
package app.foundation

object Backgrounds {
    @JvmStatic
    fun background(modifier: app.ui.modifier.Modifier, color: Long, shape: Any?) = foundation.Backgrounds.background(modifier, color, shape)
}
