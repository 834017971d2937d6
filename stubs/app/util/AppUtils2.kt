// Stand-in for the markdown renderer library's Markdown composable under the copied name that the first commit's
// app.collections.ContentRenderer (kind 3, its restart block) calls; the first commit's app/util/AppUtils2.kt, a copy
// of library internals, stays out. Handed on to the one stand-in of the composable, gd.b_2.a.
package app.util

object AppUtils2 {
    @JvmStatic
    fun ThemedContent(
        content: String, colors: app.content.ContentOwner, typography: app.content.ContentSource, modifier: Any?, a: Any?, b: Any?, c: Any?,
        d: Any?, e: Any?, f: Any?, g: Any?, h: Any?, i: Any?, j: Any?, k: Any?, l: Any?, m: Any?, composer: h1.o_2?, changed: Int, changed1: Int,
    ) = gd.b_2.a(content, colors as x8.c_2, typography as x8.g_2, modifier, a, b, c, d, e, f, g, h, i, j, k, l, m, composer, changed)
}
