// Stand-in for Compose's material icons: each icon is a named image vector; nothing draws it.
package androidx.compose.material.icons

object Icons {
    object Filled
    object Outlined
    object Rounded

    val Default get() = Filled
}
