/*
 * Returns a list chosen by the fixed stateIndex, and every branch returns an empty list when
 * enabledOnly is false.
 */
package app.profile.ui

import com.sysalin.tv.domain.model.ScraperInfo

class EnabledScraperNames(private val stateIndex: Int) {
    suspend operator fun invoke(scrapers: List<ScraperInfo>, enabledOnly: Boolean): Any {
        return when (stateIndex) {
            0 -> if (!enabledOnly) {
                emptyList<ScraperInfo>()
            } else {
                scrapers
            }
            // Index 1 yields names rather than ScraperInfo; for example, enabled entries named b,
            // a, b give [a, b].
            1 -> if (!enabledOnly) emptyList<String>() else scrapers.filter { it.enabled }.map { it.name }.distinct().sorted()
            else -> if (enabledOnly) scrapers.filter { it.enabled } else emptyList<ScraperInfo>()
        }
    }
}
