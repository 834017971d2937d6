// Stand-in for androidx.core.view's ViewCompat and WindowInsetsCompat (AndroidX core): the root
// window insets of a view, handed on to the platform's WindowInsets.
package androidx.core.view

import android.view.View
import android.view.WindowInsets

object ViewCompat {
    @JvmStatic
    fun getRootWindowInsets(view: View): WindowInsetsCompat? = view.rootWindowInsets?.let { WindowInsetsCompat(it) }
}

class WindowInsetsCompat(private val insets: WindowInsets) {
    fun isVisible(type: Int): Boolean = insets.isVisible(type)
    fun getInsets(type: Int): android.graphics.Insets = insets.getInsets(type)

    object Type {
        @JvmStatic
        fun ime(): Int = WindowInsets.Type.ime()
    }
}
