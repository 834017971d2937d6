package tmdb

import com.sysalin.tv.data.remote.api.TmdbTitleDetails

/** A title's details as TMDB answers them (the same response under the name the fetches use). */
typealias TmdbDetailsDto = TmdbTitleDetails
