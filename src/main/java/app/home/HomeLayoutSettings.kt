package app.home

import app.ui5.PosterCardStyle
import com.sysalin.tv.domain.model.HomeLayout

/**
 * Home's look as its screen reads it (ValueProvider's kinds): the layout, the hero, poster labels
 * and backdrops, the card style and sizes, and the two accent colours (ARGB).
 */
data class HomeLayoutSettings(
    @JvmField val layout: HomeLayout = HomeLayout.CLASSIC,
    @JvmField val heroEnabled: Boolean = true,
    @JvmField val showLabels: Boolean = true,
    @JvmField val showBackdrops: Boolean = true,
    @JvmField val cardStyle: PosterCardStyle? = null,
    @JvmField val rowSpacing: Float = 16f,
    @JvmField val cardWidth: Int = com.sysalin.tv.data.local.LayoutPreferenceDataStore.DEFAULT_POSTER_CARD_WIDTH_DP,
    @JvmField val primaryColor: Long = 0xFFFFFFFFL,
    @JvmField val secondaryColor: Long = 0xB3FFFFFFL,
)
