/*
 * Holds four home layout display preferences together; as a data class, instances with equal
 * values compare equal.
 */
package app.home

import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility

data class ModernLayoutPrefs(
    val landscapePosters: Boolean,
    val fullScreenBackdrop: Boolean,
    val homeImdbRatingsVisibility: HomeImdbRatingsVisibility,
    val alwaysShowLandscapeClearlogo: Boolean,
)
