package app.prefs

import androidx.tv.material3.Text

/** A screen's title block, in the form its restart block (app.ui5.TitleLambda) calls it. */
object PreferenceKeys {
    /**
     * The [title] with its [subtitle] under it, while [isVisible]. The logo at [imageUrl], its
     * [size] and the [modifier] only matter to drawing (none here).
     */
    @JvmStatic
    fun renderTitle(
        title: String?, subtitle: String?, modifier: x1.q_2?, size: Float, imageUrl: String?, isVisible: Boolean,
        composer: h1.o_2?, changed: Int, flags: Int,
    ) {
        if (!isVisible) return
        if (!title.isNullOrEmpty()) Text(title)
        if (!subtitle.isNullOrEmpty()) Text(subtitle)
    }

    /** The text of a key: the app's string resource of that name, or the key itself when there is none. */
    @JvmStatic
    fun resolve(context: android.content.Context, key: String): String =
        context.resources.getIdentifier(key, "string", context.packageName).takeIf { it != 0 }?.let(context::getString) ?: key

    /** The value [fraction] of the way from [start] to [stop] (SwitchFunction0 kind 7). */
    @JvmStatic
    fun interpolate(start: Float, stop: Float, fraction: Float) = start + (stop - start) * fraction
}
