package app.ui5

import androidx.tv.material3.Card
import androidx.tv.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import com.sysalin.tv.domain.model.MetaPreview

/**
 * The grid's hero (compiled form): the title at [currentIndex] of [heroModel]; a click hands it to [onClick], its
 * focus to [onFocus]. The other values are looks.
 */
@Suppress("UNUSED_PARAMETER")
fun HomeRouteContent(
    heroModel: List<MetaPreview>, onClick: (Any?) -> Unit, onFocus: (Any?) -> Unit, onIndex: (Any?) -> Unit,
    focusRequester: c2.a0_2?, showRatings: Boolean, compact: Boolean, spacing: Float, currentIndex: Int, preferBackdrop: Boolean,
    entries: List<MetaPreview>, modifier: x1.q_2?, composer: h1.o_2?, changed: Int, changed1: Int, defaults: Int,
) {
    val hero = heroModel.getOrNull(currentIndex) ?: heroModel.firstOrNull() ?: return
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
