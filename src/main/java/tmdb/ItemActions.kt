package tmdb

import android.content.Context
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.remote.api.TmdbApi

/**
 * Reads what a TMDB source (company, network ...) is called and shows, for importing it as a
 * collection folder: TMDB's API, the TMDB settings (the language asked for) and the app's strings
 * for the errors.
 */
class ItemActions @JvmOverloads constructor(
    val api: TmdbApi,
    private val context: Context,
    val settingsRepository: TmdbSettingsDataStore = TmdbSettingsDataStore(),
) {
    fun getString(resId: Int): String = context.getString(resId)

    companion object {
        /** TMDB's image URL of [path] at [size], or null without a path. */
        fun imageUrl(path: String?, size: String): String? = TmdbBrowseRepository.imageUrl(path, size)
    }
}
