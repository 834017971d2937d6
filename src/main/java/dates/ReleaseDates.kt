package dates

import java.time.LocalDate
import java.time.ZoneOffset
import util.InstantParser

/** The release date to use: the addon's when it gives one, else TMDB's. */
fun pickReleaseDate(addonDate: String?, tmdbDate: String?): String? = addonDate?.takeIf { it.isNotBlank() } ?: tmdbDate

/** The day [releaseDate] names (UTC), or null when it does not parse. */
fun parseReleaseDate(releaseDate: String?): LocalDate? = InstantParser.parse(releaseDate)?.atZone(ZoneOffset.UTC)?.toLocalDate()
