// Stand-in for AndroidX core's ViewCompat and WindowInsetsCompat under the names that compiled
// code sees (ViewCompatState its view map, ViewInsets.getRootWindowInsets, WindowInsetsWrapper and
// its impl), handed on to the platform's WindowInsets as androidx.core.view's stand-in does.
package viewcompat

import android.view.View
import android.view.WindowInsets
import graphics.InsetBounds
import java.util.WeakHashMap

object ViewCompatState {
    @JvmField
    val viewMap = WeakHashMap<View, Any?>()
}

object ViewInsets {
    @JvmStatic
    fun getRootWindowInsets(view: View): WindowInsetsWrapper? = view.rootWindowInsets?.let { WindowInsetsWrapper(WindowInsetsImpl(it)) }
}

class WindowInsetsWrapper(@JvmField val impl: WindowInsetsImpl)

class WindowInsetsImpl(private val insets: WindowInsets) {
    fun isVisible(type: Int): Boolean = insets.isVisible(type)
    fun getInsets(type: Int): InsetBounds = insets.getInsets(type).let { InsetBounds(it.left, it.top, it.right, it.bottom) }
}
