package app.party

import androidx.tv.material3.Text
import app.party2.PartyMedia

/** The party's invite code (app.home.UiLambda kind 3) and what it watches (kind 4). */
object PartyViews {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun inviteCode(code: String?, modifier: app.ui.modifier.Modifier?, color: Any?, style: i3.r0_2?, size: Int, composer: h1.o_2?, changed: Int, defaults: Int) =
        Text(code.orEmpty())

    /** The title, with the episode's season and number when it is one. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun mediaTitle(media: PartyMedia, composer: h1.o_2?): String =
        if (media.season != null && media.episode != null) "${media.title} S${media.season}E${media.episode}" else media.title
}
