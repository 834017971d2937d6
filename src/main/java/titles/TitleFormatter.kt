package titles

import android.content.Context

/** Episode titles as the lists show them. */
object TitleFormatter {
    /** The title trimmed, or nothing when the episode has none. */
    @JvmStatic
    fun format(context: Context, title: String?): String = title?.trim().orEmpty()
}
