// Stand-in for TV Material's Button and its defaults under the app's copied names in package
// button: the same as package material's (Buttons, ButtonDefaults).
package button

import androidx.compose.runtime.Composer

typealias Buttons = material.Buttons

object ButtonStyles {
    /** ButtonDefaults.shape with its default shape */
    @JvmStatic
    val shape get() = y5.g_2.d(null, 0)

    @JvmStatic
    fun colors(container: Long, content: Long, focusedContainer: Long, focusedContent: Long, a: Long, b: Long, composer: Composer?, defaults: Int) =
        material.ButtonDefaults.colors(container, content, focusedContainer, focusedContent, a, b, composer, defaults)
}
