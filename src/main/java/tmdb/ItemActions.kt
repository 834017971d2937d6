package tmdb

import android.content.Context
import com.sysalin.tv.data.remote.api.TmdbApi

/**
 * Reads what a TMDB source (company, network ...) is called and shows, for importing it as a
 * collection folder: TMDB's API and the app's strings for the errors.
 */
class ItemActions(
    val api: TmdbApi,
    private val context: Context,
) {
    fun getString(resId: Int): String = context.getString(resId)

    companion object {
        /** TMDB's image URL of [path] at [size], or null without a path. */
        fun imageUrl(path: String?, size: String): String? = TmdbBrowseRepository.imageUrl(path, size)
    }
}
