package tmdb

import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.remote.api.TmdbApi

/** What a TMDB search runs with: the profile's TMDB settings (its language) and the API. */
class SearchQueryRequest(val tmdbSettingsStore: TmdbSettingsDataStore, val tmdbApi: TmdbApi)
