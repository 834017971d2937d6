package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.tv.material3.Text
import app.ui5.CatalogRowContent
import app.ui5.PosterCardStyle
import com.sysalin.tv.domain.model.MetaPreview

/** The poster cards' style under the name that the TMDB browse page's rails hand on. */
typealias CatalogSource = PosterCardStyle

/** The shared composables that the TMDB browse page (app.catalog) calls. */
object AppComposables {
    /** A page with nothing to show: its title and subtitle. */
    @Composable
    fun emptyState(title: String, subtitle: String?, icon: Any?, modifier: Modifier, topSpacing: Float) {
        Text(title)
        if (subtitle != null) Text(subtitle)
    }

    /**
     * A title's poster card: the catalog rows' card (CatalogRowContent.MetaPreviewCard), which marks the title while
     * [isEnabled] (the seventh flag, that MetaPreviewItem takes from the page's watched sets).
     */
    @Composable
    fun previewCard(
        meta: MetaPreview, onClick: () -> Any?, modifier: Any?, style: CatalogSource?, isSelected: Boolean,
        isWatched: Boolean, isEnabled: Boolean, focusRequester: Any?, subtitleStyle: Any?, ratingStyle: Any?,
        depthSurface: Any?, showBadge: Boolean, onLongClick: (() -> Any?)?, onFocus: Any?,
    ) {
        CatalogRowContent.MetaPreviewCard(
            meta, onClick, modifier, style, isSelected, isWatched, isEnabled, focusRequester, subtitleStyle, ratingStyle,
            depthSurface, showBadge, onLongClick, onFocus, currentComposer, 0, 0, 0,
        )
    }
}
