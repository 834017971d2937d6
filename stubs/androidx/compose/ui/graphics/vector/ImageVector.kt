// Stand-in for Compose's ImageVector under its real name (see k2/k2.kt): a named vector image.
package androidx.compose.ui.graphics.vector

typealias ImageVector = k2.e_2

fun ImageVector(name: String): ImageVector = k2.e_2(name)

/** path: adds the path that [pathBuilder] records (vector.PathBuilder) with its fill */
fun k2.d_2.path(fill: Any? = null, pathBuilder: vector.PathBuilder.() -> Unit): k2.d_2 =
    k2.d_2.a(this, vector.PathBuilder().apply(pathBuilder).b, 0, fill)
