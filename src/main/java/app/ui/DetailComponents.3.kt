package app.ui

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.launch
import textutil.textDirectionFor

// Comment review card: header, author, badges, scrollable text, likes and spoiler hint.
@Composable
fun ReviewCard(
    review: TraktCommentReview,
    matchedEpisode: Video?,
    leftFocusRequester: FocusRequester,
    contentFocusRequester: FocusRequester,
    isLast: Boolean
) {
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // The saveable key is review.id, so a revealed spoiler stays revealed across recomposition and
    // configuration change but starts hidden again for a different review. Reviews without spoiler
    // content start as shown.
    var showSpoiler by rememberSaveable(review.id) { mutableStateOf(!review.hasSpoilerContent) }
    val shouldHideSpoiler = review.hasSpoilerContent && !showSpoiler
    val commentText = if (shouldHideSpoiler) {
        stringResource(R.string.detail_comments_spoiler_hidden)
    } else {
        review.comment
    }
    val commentTypography = MaterialTheme.typography
    // Size tiers use the displayed text, so the spoiler placeholder is sized by its own length.
    // For example, a 300-character comment falls in the 280–420 tier and gets 24sp text.
    val commentTextStyle = when {
        commentText.length <= 160 -> commentTypography.displaySmall.copy(fontSize = 40.sp, lineHeight = 48.sp)
        commentText.length <= 280 -> commentTypography.headlineLarge.copy(fontSize = 30.sp, lineHeight = 38.sp)
        commentText.length <= 420 -> commentTypography.headlineMedium.copy(fontSize = 24.sp, lineHeight = 31.sp)
        commentText.length <= 650 -> commentTypography.titleLarge.copy(fontSize = 20.sp, lineHeight = 26.sp)
        commentText.length <= 900 -> commentTypography.titleMedium.copy(fontSize = 18.sp, lineHeight = 23.sp)
        else -> commentTypography.bodyLarge.copy(fontSize = 16.sp, lineHeight = 21.sp)
    }

    val metadata = rememberReviewMetadata(
        review = review,
        matchedEpisode = matchedEpisode
    )

    // Runs again only when the review changes. A new review starts at the top and takes focus, so
    // the keys above apply to it at once.
    LaunchedEffect(review.id) {
        scrollState.scrollTo(0)
        contentFocusRequester.requestFocus()
    }

    val textColor = Color.White
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(
            text = stringResource(R.string.detail_comments_title),
            color = textColor.copy(alpha = 0.82f),
            style = MaterialTheme.typography.titleMedium
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.contentSpacing)
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text(
                    text = review.authorDisplayName,
                    color = textColor,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge
                )

                review.authorUsername
                    ?.takeIf { it.isNotBlank() }
                    ?.let { username ->
                        Text(
                            text = "@$username",
                            color = textColor.copy(alpha = 0.62f),
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }

                if (metadata.isNotEmpty()) {
                    SeparatedTextList(metadata)
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(scrollState)
                    .focusRequester(contentFocusRequester)
                    .focusable()
                    .focusProperties { left = leftFocusRequester }
                    // Select reveals a hidden spoiler; up and down scroll the comment text.
                    .onPreviewKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                        when (event.key) {
                            // Select is consumed only while the spoiler is hidden. Once shown, and
                            // always for non-spoiler reviews, it returns false so the key reaches
                            // other handlers.
                            Key.DirectionCenter, Key.Enter -> if (!showSpoiler) {
                                showSpoiler = true
                                true
                            } else {
                                false
                            }
                            // Each press scrolls half the viewport, for example 200px for a 400px
                            // viewport. At the bottom the key is not consumed, so focus navigation
                            // can move on.
                            Key.DirectionDown -> if (scrollState.canScrollForward) {
                                scope.launch { scrollState.animateScrollBy(scrollState.viewportSize / 2f) }
                                true
                            } else {
                                false
                            }
                            // Mirrors the down case. At the top the key passes through so focus
                            // can leave upward.
                            Key.DirectionUp -> if (scrollState.canScrollBackward) {
                                scope.launch { scrollState.animateScrollBy(-scrollState.viewportSize / 2f) }
                                true
                            } else {
                                false
                            }
                            else -> false
                        }
                    },
                contentAlignment = Alignment.CenterStart
            ) {
                // Text direction follows the displayed text, so right-to-left comments and the
                // placeholder each align by their own content.
                Text(
                    text = commentText,
                    modifier = Modifier.fillMaxWidth(),
                    color = textColor,
                    style = commentTextStyle.copy(textDirection = textDirectionFor(commentText))
                )
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text(
                    text = stringResource(R.string.detail_comments_likes, review.likes),
                    color = textColor.copy(alpha = 0.56f),
                    style = MaterialTheme.typography.bodyMedium
                )
                if (shouldHideSpoiler) {
                    Text(
                        text = stringResource(R.string.detail_comments_reveal_spoiler_hint),
                        color = textColor.copy(alpha = 0.62f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                if (isLast) {
                    Text(
                        text = "...",
                        color = textColor.copy(alpha = 0.42f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}

@Composable
private fun rememberReviewMetadata(
    review: TraktCommentReview,
    matchedEpisode: Video?
): List<String> {
    // A non-blank createdAt wins over updatedAt. If neither is present or neither parses, no date
    // badge is added.
    val reviewDate = remember(review.createdAt, review.updatedAt) {
        (review.createdAt?.trim()?.takeIf { it.isNotBlank() }
            ?: review.updatedAt?.trim()?.takeIf { it.isNotBlank() })
            ?.let(::parseInstant)
            ?.let { instant ->
                val formatter = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.getDefault())
                // The date is formatted in the device time zone and locale, so it can differ by a
                // day between devices.
                formatter.format(instant.atZone(ZoneId.systemDefault()))
            }
    }
    // Badge order is fixed: episode, review, spoiler, rating, date.
    return buildList {
        matchedEpisode?.let { add(formatEpisodeCode(it)) }
        if (review.review) {
            add(stringResource(R.string.detail_comments_badge_review))
        }
        if (review.hasSpoilerContent) {
            add(stringResource(R.string.detail_comments_badge_spoiler))
        }
        review.rating?.let { add(stringResource(R.string.detail_comments_badge_rating, it.toInt())) }
        reviewDate?.let { add(it) }
    }
}

// All-digit values below 100000000000 are epoch seconds, larger ones epoch millis.
private fun parseInstant(raw: String): Instant? {
    return runCatching {
        if (raw.all(Char::isDigit)) {
            val numericValue = raw.toLong()
            // Values below 100000000000 are treated as seconds. For example, 1700000000 becomes
            // 1700000000000 ms, while 1700000000000 is kept as millis. A digit string too long for
            // Long throws inside runCatching and yields null.
            Instant.ofEpochMilli(if (numericValue < 100000000000L) numericValue * 1000L else numericValue)
        } else {
            // Formats are tried from most to least specific: instant, then offset, then local time
            // taken as the system zone. If the last parse fails, it throws to the outer
            // runCatching and the result is null.
            runCatching { Instant.parse(raw) }.getOrNull()
                ?: runCatching { OffsetDateTime.parse(raw).toInstant() }.getOrNull()
                ?: LocalDateTime.parse(raw)
                    .atZone(ZoneId.systemDefault())
                    .toInstant()
        }
    }.getOrNull()
}
