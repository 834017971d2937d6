package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.ui5.CatalogRowContent
import app.ui5.PosterCardStyle
import com.sysalin.tv.domain.model.MetaPreview

/** A title's poster card in source form, as catalog grids call it: the catalog rows' card. */
@Composable
fun MetaPreviewCard(
    meta: MetaPreview, onClick: () -> Any?, modifier: Any?, style: PosterCardStyle?, isSelected: Boolean,
    isWatched: Boolean, isEnabled: Boolean, focusRequester: Any?, subtitleStyle: Any?, ratingStyle: Any?,
    depthSurface: Any?, showBadge: Boolean, onLongClick: (() -> Any?)?, onFocus: Any?,
) = CatalogRowContent.MetaPreviewCard(
    meta, onClick, modifier, style, isSelected, isWatched, isEnabled, focusRequester, subtitleStyle, ratingStyle,
    depthSurface, showBadge, onLongClick, onFocus, currentComposer, 0, 0, 0,
)
