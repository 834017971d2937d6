package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.relocation.BringIntoViewResponder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Button
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.ui5.PosterCardStyle
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.MetaTrailer
import components.posterCard

// The detail screen's small parts that DetailComponents names.

/** What an episode's options overlay offers. */
typealias EpisodeAction = EpisodeOverlayAction

/** The company row's per-item state, kept while the row is composed. */
class CompanyRowItemState

/** Hands focus back to the screen's root when the company row asks for it. */
class RootFocusRequestHandler(val onRequestRootFocus: androidx.compose.runtime.State<() -> Unit>)

/** A plugin's user review: its author (name and rating out of 10), when it was written, its text. */
data class UserReview(val id: String, val author: Author, val createdAt: String?, val content: String) {
    data class Author(val name: String, val rating: Float?)
}

/** A trailer in the trailer row with the preview that its card shows. */
data class DetailTrailerPopupPreview(val trailer: MetaTrailer, val preview: MetaPreview)

/** Keeps the trailer row still while a restored card is brought into view: the rectangle is the card's own. */
class TrailerRowBringIntoViewResponder : BringIntoViewResponder

val ArtworkHiddenIcon: ImageVector = ImageVector("ArtworkHidden")
val ArtworkPlaceholderIcon: ImageVector = ImageVector("ArtworkPlaceholder")

/** A trailer's card: the preview's YouTube thumbnail and name. */
@Composable
fun TrailerPreviewCard(preview: MetaPreview, cardStyle: PosterCardStyle, onClick: () -> Unit, modifier: Modifier = Modifier) =
    posterCard(item = preview, style = cardStyle, modifier = modifier, onClick = onClick)

/** One action of the episode options: a button that takes the first focus when asked. */
@Composable
fun ActionRowSection(action: EpisodeOverlayAction, isFirst: Boolean, shouldRequestFocus: Boolean, focusRequester: FocusRequester?, onFocused: () -> Unit, overlayPrimary: Boolean = false) {
    val modifier = (if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
        .onFocusChanged { if (it.isFocused) onFocused() }
    Button(onClick = action.onClick, modifier = modifier, enabled = action.enabled) { Text(text = action.label) }
    if (shouldRequestFocus && focusRequester != null) {
        LaunchedEffect(focusRequester) { runCatching { focusRequester.requestFocus() } }
    }
}

/** A translucent surface under a card's content. */
@Composable
fun GlassSurface(shape: Shape, modifier: Modifier = Modifier, content: @Composable () -> Unit) =
    Box(modifier = modifier.background(Color.White.copy(alpha = 0.08f), shape)) { content() }

/** The check of a selectable button: shown while it is selected. */
@Composable
fun FocusableButtonContent(selected: Boolean) {
    if (selected) Text(text = stringResource(R.string.cd_selected))
}

/** A dialog option: its title and subtitle, whether it is chosen, and what it holds beside them. */
@Composable
fun RedesignSelectableOptionCard(
    title: String,
    subtitle: String,
    selected: Boolean,
    onClick: () -> Unit,
    enabled: Boolean = true,
    focusRequester: FocusRequester? = null,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) = Surface(onClick = onClick, modifier = if (focusRequester != null) modifier.focusRequester(focusRequester) else modifier, enabled = enabled) {
    Row {
        Column {
            Text(text = title)
            Text(text = subtitle)
        }
        if (selected) Text(text = stringResource(R.string.cd_selected))
        content()
    }
}

/** A small label beside an option. */
@Composable
fun RedesignBadge(text: String, modifier: Modifier = Modifier) = Text(text = text, modifier = modifier)

/** Asks how a picked episode plays: chosen by hand (offered with watched episodes) or from its start (with progress). */
@Composable
fun StartOverRedesignDialog(
    title: String,
    episodeLabel: String,
    onDismiss: () -> Unit,
    canPlayManually: Boolean,
    onPlayManually: () -> Unit,
    canStartOver: Boolean,
    onStartFromBeginning: () -> Unit,
) = Dialog(onDismissRequest = onDismiss) {
    Column {
        Text(text = title)
        Text(text = episodeLabel)
        if (canPlayManually) Button(onClick = onPlayManually) { Text(text = stringResource(R.string.play_manually)) }
        if (canStartOver) Button(onClick = onStartFromBeginning) { Text(text = stringResource(R.string.cw_action_start_from_beginning)) }
    }
}

/**
 * The plugin comments list (ComposeBlockLambda's first layout): each comment's author over its text,
 * the text alone when compact.
 */
fun CommentListContent(comments: List<*>, isCompact: Boolean, onDismiss: () -> Unit, isMovie: Boolean): androidx.compose.foundation.lazy.LazyListScope.() -> Unit = {
    items(comments.size) { index ->
        val review = comments[index] as UserReview
        if (!isCompact) Text(review.author.name)
        Text(review.content)
    }
}
