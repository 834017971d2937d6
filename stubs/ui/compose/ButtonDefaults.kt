// Stand-in for TV Material's ButtonDefaults and ButtonColors under the copied names that app.ui.DialogLambda
// uses (and LibraryPrivacyItem's compiled a/b): the same as y5's (y5.g_2, y5.f_2).
package ui.compose

typealias ButtonColors = y5.f_2

object ButtonDefaults {
    @JvmField
    val shape: l0.f_2 = y5.g_2.a

    /** shape under its compiled name (app.library.ui.LibraryPrivacyItem) */
    @JvmField
    val a: l0.f_2 = y5.g_2.a

    @JvmStatic
    fun colors(container: Long, content: Long, focusedContainer: Long, focusedContent: Long, a: Long, b: Long,
               composer: androidx.compose.runtime.Composer?, defaults: Int) = y5.g_2.b(container, content, focusedContainer, focusedContent, a, b, composer, defaults)

    /** colors under its compiled name */
    @JvmStatic
    fun b(container: Long, content: Long, focusedContainer: Long, focusedContent: Long, a: Long, b: Long,
          composer: androidx.compose.runtime.Composer?, defaults: Int) = y5.g_2.b(container, content, focusedContainer, focusedContent, a, b, composer, defaults)
}
