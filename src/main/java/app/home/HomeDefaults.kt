package app.home

import androidx.tv.material3.Text

/** Home's source section, in the form its restart block (SectionComposer) calls it. */
object HomeDefaults {
    /** No source: HomeCollectJob re-emits none. */
    @JvmField
    val rowHeight: String? = null

    /**
     * A source's title, subtitle and description with its genres and cast. The image at
     * [imageUrl] and the focus requesters only matter to drawing and focus (none here).
     */
    @JvmStatic
    fun SourceSection(
        title: String?, subtitle: String?, imageUrl: String?, description: String?, enabled: Boolean, genres: List<*>,
        cast: List<*>, leadingFocus: c2.a0_2?, trailingFocus: c2.a0_2?, onAction: Function1<*, *>, onSelect: Function1<*, *>,
        composer: h1.o_2?, changed: Int,
    ) {
        for (text in listOf(title, subtitle, description, genres.joinToString(", "), cast.joinToString(", "))) {
            if (!text.isNullOrEmpty()) Text(text)
        }
    }
}
