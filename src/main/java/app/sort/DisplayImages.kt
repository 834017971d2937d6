package app.sort

import android.content.Context
import coil3.transform.Transformation
import com.manitux.nuviotv.R

/** Blurs a loaded image, as the placeholder behind sharp artwork; keyed apart from the sharp image. */
class BlurTransformation(val radius: Float = 25f) : Transformation() {
    override val cacheKey: String get() = "blur-$radius"
}

/** The title shown for an episode: its own title, or the plain word "Episode" when it has none. */
fun resolveDisplayTitle(context: Context, title: String?): String =
    title?.trim()?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.episodes_episode)
