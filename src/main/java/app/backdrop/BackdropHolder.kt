package app.backdrop

/**
 * The backdrop of the item that the screens last focused or picked. Opening a title's detail takes
 * the pending one as its hero image and clears it; the last non-blank one stays for the screens
 * that keep a backdrop on show.
 */
object BackdropHolder {
    @JvmStatic
    var pendingHeroBackdropUrl: String? = null

    @JvmStatic
    var lastNonBlankBackdropUrl: String? = null

    /** The screens' content over the backdrop, which only matters to drawing (none here). */
    @JvmStatic
    fun BackdropContainer(content: r1.s_2, composer: h1.o_2?, changed: Int) {
        content.invoke(composer, 0)
    }

    /**
     * The backdrop layer itself, in its box ([modifier]): the image that its providers give, its
     * size and its fades only matter to drawing (none here), so nothing else is composed.
     */
    @JvmStatic
    fun Content(
        first: Function0<*>, second: Function0<*>, firstValue: Int, secondValue: Int, modifier: app.ui.modifier.q_2?,
        third: Function0<*>, fourth: Function0<*>, composer: h1.o_2?, changed: Int,
    ) = androidx.compose.foundation.layout.Box(modifier ?: androidx.compose.ui.Modifier) {}
}
