// Stand-in for Compose's ImageVector under its real name (see k2/k2.kt): a named vector image.
package androidx.compose.ui.graphics.vector

typealias ImageVector = k2.e_2

fun ImageVector(name: String): ImageVector = k2.e_2(name)
