// Compose's Color under the name that the episode rating chips use.
package app.graphics

typealias ColorValue = androidx.compose.ui.graphics.Color
