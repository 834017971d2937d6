// Stand-in for the markdown renderer library's Markdown composable under its shortened name (b_2.a), in
// compiled form: it shows the markdown text as given (nothing is laid out or drawn); and j, a text's direction from its letters.
package gd

object b_2 {
    @JvmStatic
    fun a(
        content: String?, colors: x8.c_2?, typography: x8.g_2?, modifier: Any?, a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, f: Any?,
        g: Any?, h: Any?, i: Any?, j: Any?, k: Any?, l: Any?, m: Any?, composer: androidx.compose.runtime.Composer?, changed: Int,
    ) = androidx.compose.material3.Text(content.orEmpty())

    /** The text direction that a text's own letters give (a profile card's name): right to left (2) when its first strong letter is, else left to right (1). */
    @JvmStatic
    fun j(text: String?): Int {
        val first = text.orEmpty().map { Character.getDirectionality(it) }
            .firstOrNull { it == Character.DIRECTIONALITY_LEFT_TO_RIGHT || it == Character.DIRECTIONALITY_RIGHT_TO_LEFT || it == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC }
        return if (first == Character.DIRECTIONALITY_RIGHT_TO_LEFT || first == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) 2 else 1
    }
}
