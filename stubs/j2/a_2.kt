// Stand-in for Compose's Painter (androidx.compose.ui.graphics.painter.Painter is an alias): what
// an Image or Icon paints; nothing paints here. A resource painter keeps its drawable id.
package j2

abstract class a_2

/** A painter of an app drawable. */
data class Resource(val id: Int) : a_2()
