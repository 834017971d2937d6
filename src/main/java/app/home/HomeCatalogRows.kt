package app.home

import com.sysalin.tv.data.local.LayoutPreferenceDataStore

/** Sizes of home's catalog rows. */
object HomeCatalogRows {
    /** A small card's width in dp: the poster card's default width. */
    @JvmField
    val SmallCardWidthDp: Float = LayoutPreferenceDataStore.DEFAULT_POSTER_CARD_WIDTH_DP.toFloat()
}
