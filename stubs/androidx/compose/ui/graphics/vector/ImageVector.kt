// Stand-in for Compose's ImageVector: a named vector image; nothing draws it.
package androidx.compose.ui.graphics.vector

class ImageVector(val name: String) {
    override fun toString() = name
}
