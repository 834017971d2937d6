package app.ui5

import androidx.tv.material3.Card
import androidx.tv.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import com.sysalin.tv.domain.model.MetaPreview
import app.ui.settings.restartGroup

/**
 * The grid's hero (compiled form): the title at [currentIndex] of [heroModel]'s items; a click hands it to [onClick], its
 * focus to [onFocus]. The other values are looks. SectionContent is its restart block.
 */
@Suppress("UNUSED_PARAMETER")
fun HomeRouteContent(
    heroModel: app.sort.ImageRequest, onClick: (Any?) -> Unit, onFocus: (Any?) -> Unit, onIndex: (Any?) -> Unit,
    focusRequester: app.focus.FocusRequester?, showRatings: Boolean, compact: Boolean, spacing: Float, currentIndex: Int, preferBackdrop: Boolean,
    entries: List<MetaPreview>, modifier: app.ui.modifier.Modifier?, composer: h1.o_2, changed: Int, changed1: Int, defaults: Int,
) = (composer as app.state.Composer).restartGroup(SectionContent(heroModel, onClick, onFocus, onIndex, focusRequester, showRatings, compact, spacing, currentIndex,
        preferBackdrop, entries, modifier, changed, changed1, defaults, 0)) {
    val hero = (heroModel.items.getOrNull(currentIndex) ?: heroModel.items.firstOrNull()) as MetaPreview? ?: return@restartGroup
    Card(
        onClick = { onClick(hero) },
        modifier = (if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier).onFocusChanged { onFocus(it.isFocused) },
    ) { Text(hero.name) }
}

/** A poster card (compiled form): the title's name; a click runs [onClick], a long click [onPosterAction] (its options), its focus [onFocus]. */
@Suppress("UNUSED_PARAMETER")
fun MediaCardSelector(
    meta: MetaPreview, onClick: () -> Unit, onLongClick: (() -> Unit)?, cardStyle: PosterCardStyle, posterOption: Boolean, compact: Boolean,
    selected: Boolean, focusRequester: c2.a0_2?, modifier: x1.q_2?, badge: Any?, subtitle: String?, wide: Boolean,
    onPosterAction: () -> Unit, onFocus: () -> Unit, composer: h1.o_2?, changed: Int, changed1: Int, defaults: Int,
) {
    Card(
        onClick = onClick,
        onLongClick = onLongClick ?: onPosterAction,
        modifier = (if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier).onFocusChanged { if (it.isFocused) onFocus() },
    ) { Text(meta.name) }
}
