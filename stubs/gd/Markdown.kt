// Stand-in for the markdown renderer library's Markdown composable under its shortened name (b_2.a), in
// compiled form: it shows the markdown text as given (nothing is laid out or drawn).
package gd

object b_2 {
    @JvmStatic
    fun a(
        content: String?, colors: x8.c_2?, typography: x8.g_2?, modifier: Any?, a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, f: Any?,
        g: Any?, h: Any?, i: Any?, j: Any?, k: Any?, l: Any?, m: Any?, composer: androidx.compose.runtime.Composer?, changed: Int,
    ) = androidx.compose.material3.Text(content.orEmpty())
}
