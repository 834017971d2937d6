package app.images

/** Images that the app loads from an address. */
object RemoteImages {
    /**
     * A remote image in compiled form: [url], else [fallbackUrl], loaded only while [enabled], in [modifier]. The image
     * loader's other options (crossfade, placeholder, size, delay, scale, alignment, alpha ...) are handed on to no loader:
     * the coil3 stand-in loads nothing, so [onState] never hears of a loaded image.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun show(
        url: String?, fallbackUrl: String?, enabled: Boolean, crossfade: Boolean, onState: Function0<*>?, placeholder: Any?,
        keepPrevious: Boolean, sizePx: Int, delayMs: Long, contentScale: Any?, alignment: Any?, fadeIn: Boolean, alpha: Float,
        grayscale: Boolean, modifier: app.ui.modifier.Modifier, errorPainter: Any?, contentDescription: String?,
        composer: h1.o_2?, changed: Int, changed1: Int, defaults: Int,
    ) {
        if (!enabled) return
        x1.a_2.c(composer, modifier)
        coil3.compose.AsyncImage(url ?: fallbackUrl, contentDescription)
    }
}
