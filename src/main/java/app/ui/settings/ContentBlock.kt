package app.ui.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composer
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import java.text.DateFormat
import java.util.Date

/** The supporters page's avatars, tags and texts, as ComposeSectionRenderer's rows (cases 7, 8 and the addon row) call them. */
object ContentBlock {
    /**
     * The supporters page's lists (ContentScreenLambda kind 1 composes it again): the addons, the catalogs and the
     * library, each entry handed to [onSelect] when clicked, [labels] by id beside it; [focus] takes the lists' focus.
     * The other maps and callbacks are held by the page; the plain lists do not read them.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun render(state: SettingsListsState, focus: c2.a0_2, labels: Map<*, *>, second: Map<*, *>, third: Map<*, *>, fourth: Map<*, *>,
        onSelect: Function1<*, *>, onFirst: Function0<*>, onSecond: Function0<*>, onThird: Function0<*>, onOpen: Function1<*, *>,
        onFocus: Function1<*, *>, onLabel: Function1<*, *>, modifier: app.ui.modifier.q_2, composer: Composer?, changed: Int) {
        for (kind in 0..2) androidx.compose.foundation.lazy.LazyColumn(modifier, content = LazyColumnItems(state, focus, focus, onSelect as (Any?) -> Unit, labels, kind))
    }

    /** A round avatar that shows the initials of [name]: the first letter of its first two words. */
    @JvmStatic
    fun initialsAvatar(name: String, modifier: app.ui.modifier.Modifier, composer: Composer?, changed: Int) =
        Box(modifier) { Text(name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }) }

    /** The avatar at [avatarUrl], or the initials of [name] without one. */
    @JvmStatic
    fun avatar(name: String, avatarUrl: String?, modifier: app.ui.modifier.Modifier, composer: Composer?, changed: Int) =
        if (avatarUrl.isNullOrBlank()) initialsAvatar(name, modifier, composer, changed) else AsyncImage(avatarUrl, name, modifier)

    /** The tag shown beside a contributor, a reading of its name: the handle (or the name) as "@handle"; none when blank. */
    @JvmStatic
    fun resolveTag(handle: String, composer: Composer?): String? = handle.trim().takeIf { it.isNotEmpty() }?.let { "@" + it.removePrefix("@") }

    /** A content block (TextActionComposable kind 0): its title over its subtitle. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun contentBlock(title: String, subtitle: String, modifier: app.ui.modifier.Modifier, composer: app.state.Composer, changed: Int) =
        androidx.compose.foundation.layout.Column(modifier = modifier) { Text(title); Text(subtitle) }

    /** A small tag's text. */
    @JvmStatic
    fun tag(changed: Int, composer: Composer?, text: String) = Text(text)

    /** A supporter's detail line: the detail, or nothing. */
    @JvmStatic
    fun formatDetail(detail: String?, composer: Composer?): String = detail.orEmpty()

    /** The date a supporter has supported since (epoch milliseconds), or null when unknown. */
    @JvmStatic
    fun formatSince(since: Long?): String? = since?.let { DateFormat.getDateInstance().format(Date(it)) }
}
