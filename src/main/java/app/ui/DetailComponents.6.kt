package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.sort.resolveDisplayTitle
import coil.compose.AsyncImage
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.Video
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Shows the episode's options in a full-screen dialog. With style NONE it draws a bottom panel
 * over the current screen. Otherwise it draws a full-screen backdrop with the title, actions and
 * description. Back dismisses it in both layouts.
 */
@Composable
fun showEpisodeOptions(
    episode: Video,
    durationMinutes: Double? = null,
    isWatched: Boolean,
    hasArtwork: Boolean,
    style: EpisodeOptionsOverlayStyle,
    isWatchToggleDisabled: Boolean,
    isSeasonWatched: Boolean = false,
    hasPreviousEpisodes: Boolean = false,
    canStartOver: Boolean = false,
    onDismiss: () -> Unit,
    onPlay: () -> Unit,
    isPlayable: Boolean = true,
    onStartOver: () -> Unit = {},
    onOpenComments: () -> Unit = {},
    hasComments: Boolean = false,
    onPlayManually: () -> Unit = {},
    canPlayManually: Boolean = false,
    onToggleWatched: () -> Unit,
    onMarkSeasonWatched: () -> Unit = {},
    onMarkSeasonUnwatched: () -> Unit = {},
    onMarkPreviousWatched: () -> Unit = {},
    showWatchedActions: Boolean = true,
    isPlaying: Boolean = false,

    onSelect: (EpisodeAction) -> Unit
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    val backgroundColor = Color(0xFF050505)
    val isRtlLocale = LocalLayoutDirection.current == LayoutDirection.Rtl

    val playFocusRequester = remember { FocusRequester() }
    val panelFocusRequester = remember { FocusRequester() }
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()

    val localizedTitle = resolveDisplayTitle(context, episode.title)
    // A null overview becomes empty, and the length thresholds below measure the trimmed text.
    val description = episode.overview?.trim().orEmpty()
    // The title style shrinks with length. For example, a 50-character title uses displayMedium,
    // and 130 characters uses headlineMedium.
    val titleStyle = when {
        localizedTitle.length <= 40 -> MaterialTheme.typography.displayLarge
        localizedTitle.length <= 75 -> MaterialTheme.typography.displayMedium
        localizedTitle.length <= 120 -> MaterialTheme.typography.headlineLarge
        else -> MaterialTheme.typography.headlineMedium
    }
    // The description style shrinks with the trimmed length. For example, 500 characters uses
    // titleMedium at 18sp with a 24sp line height, and anything over 700 uses bodyLarge at 16sp.
    val descriptionStyle = when {
        description.length <= 240 ->
            MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Normal)
        description.length <= 420 ->
            MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Normal)
        description.length <= 700 ->
            MaterialTheme.typography.titleMedium.copy(
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 24.sp
            )
        else ->
            MaterialTheme.typography.bodyLarge.copy(fontSize = 16.sp, lineHeight = 22.sp)
    }

    // Compact unless the screen is at least 1200dp wide and 700dp tall. For example, 960x540dp is
    // compact, 1280x720dp is not.
    val useCompactLayout = !(configuration.screenWidthDp >= 1200 && configuration.screenHeightDp >= 700)

    val hasOverlay = style != EpisodeOptionsOverlayStyle.NONE
    
    // The smaller paddings and the narrower action column apply only to the overlay layout on a
    // compact screen. The panel layout ignores these values.
    val uOuterPad = if (hasOverlay && useCompactLayout) 32.dp else 64.dp
    val uColGap = if (hasOverlay && useCompactLayout) 24.dp else 48.dp
    val uVerticalPad = if (hasOverlay && useCompactLayout) 40.dp else 72.dp
    val uPlayBtnWidth = if (hasOverlay && useCompactLayout) 320.dp else 360.dp

    // BLUR always shows the thumbnail. ARTWORK shows it only when artwork exists and the episode
    // is unwatched. Otherwise the backdrop comes from toLargeImageUrl.
    val showImage = style == EpisodeOptionsOverlayStyle.BLUR || 
        (style == EpisodeOptionsOverlayStyle.ARTWORK && hasArtwork && !isWatched)

    // No backdrop is loaded without an overlay. A blank thumbnail yields null here, so only the
    // gradient is drawn.
    val bgImageUrl = remember(episode.thumbnail, style, showImage) {
        if (!hasOverlay) null
        else if (showImage) episode.thumbnail?.takeIf { it.isNotBlank() }
        else toLargeImageUrl(episode.thumbnail)
    }
    // Screen size in pixels sizes the backdrop request. Both values are recomputed when the
    // configuration or density changes.
    val screenWidthPx = remember(configuration, density) { with(density) { configuration.screenWidthDp.dp.roundToPx() } }
    val screenHeightPx = remember(configuration, density) { with(density) { configuration.screenHeightDp.dp.roundToPx() } }
    val backdropRequest = remember(context, bgImageUrl, screenWidthPx, screenHeightPx, showImage) {
        if (bgImageUrl != null) {
            buildBackdropImageRequest(context, bgImageUrl, screenWidthPx, screenHeightPx, showImage)
        } else {
            null
        }
    }

    val fallbackGradient = remember { Brush.verticalGradient(listOf(Color(0xFF050505), Color(0xFF090909), Color(0xFF111111))) }

    val durationLabel = remember(durationMinutes) {
        // Only positive durations get a label. Locale.US keeps the decimal point as "." in every
        // locale. For example, 42.25 becomes "42.2" (formatting rounds to one decimal), while 0.0
        // or null shows no duration line.
        durationMinutes?.takeIf { it > 0.0 }?.let { "%.1f".format(Locale.US, it) }
    }
    // Season and episode together take precedence. An episode number alone gets a plain prefix.
    // With no episode number, a generic subtitle is used.
    val episodeLabel = when {
        episode.season != null && episode.episode != null ->
            stringResource(R.string.season_episode_format, episode.season, episode.episode)
        episode.episode != null ->
            "${stringResource(R.string.episodes_episode)} ${episode.episode}"
        else -> stringResource(R.string.episodes_dialog_subtitle)
    }
    // The order here is the on-screen order and decides the initial focus target: watched toggle,
    // season, previous episodes, Play, comments, manual play, start over. Inserting an entry
    // before Play moves initial focus onto it if it is enabled.
    val actions = buildList {
        if (showWatchedActions) {
            add(
                EpisodeOverlayAction(
                    label = if (isWatched) stringResource(R.string.episodes_mark_unwatched)
                    else stringResource(R.string.episodes_mark_watched),
                    enabled = !isWatchToggleDisabled,
                    onClick = onToggleWatched
                )
            )
            add(
                EpisodeOverlayAction(
                    label = if (isSeasonWatched) stringResource(R.string.episodes_mark_season_unwatched)
                    else stringResource(R.string.episodes_mark_season_watched),
                    enabled = true,
                    onClick = if (isSeasonWatched) onMarkSeasonUnwatched else onMarkSeasonWatched
                )
            )
        }
        // The previous-episodes action only appears alongside the other watched actions.
        if (showWatchedActions && hasPreviousEpisodes) {
            add(
                EpisodeOverlayAction(
                    label = stringResource(R.string.episodes_mark_previous_watched),
                    enabled = true,
                    onClick = onMarkPreviousWatched
                )
            )
        }
        // Play is always added, even when it cannot be used, so the row keeps its place. It is
        // disabled while playing or when not playable. The "playing" label wins over "play".
        add(
            EpisodeOverlayAction(
                label = when {
                    isPlaying -> stringResource(R.string.sources_playing)
                    isPlayable -> stringResource(R.string.episodes_play)
                    else -> stringResource(R.string.playback_unavailable)
                },
                enabled = isPlayable && !isPlaying,
                onClick = onPlay
            )
        )
        if (hasComments) {
            add(
                EpisodeOverlayAction(
                    label = stringResource(R.string.episodes_open_comments),
                    enabled = true,
                    onClick = onOpenComments
                )
            )
        }
        // Manual play and start over are hidden entirely when the episode is not playable, rather
        // than shown disabled.
        if (canPlayManually && isPlayable) {
            add(
                EpisodeOverlayAction(
                    label = stringResource(R.string.play_manually),
                    enabled = true,
                    onClick = onPlayManually
                )
            )
        }
        if (canStartOver && isPlayable) {
            add(
                EpisodeOverlayAction(
                    label = stringResource(R.string.cw_action_start_from_beginning),
                    enabled = true,
                    onClick = onStartOver
                )
            )
        }
    }
    // Index of the first enabled action, which is not necessarily Play. indexOfFirst gives -1 when
    // nothing is enabled, so it is clamped to 0. For example, with the watched toggle disabled and
    // the season action enabled, the target is 1. Whichever action sits at this index gets
    // playFocusRequester.
    val initialFocusTargetIndex = actions.indexOfFirst { it.enabled }.coerceAtLeast(0)
    var hasRequestedInitialFocus by remember { mutableStateOf(false) }
    var panelHasFocus by remember { mutableStateOf(false) }
    // When no action is enabled, nothing requests focus, and the clamped index 0 is never used for
    // a request.
    val canFocusActions = actions.any { it.enabled }

    // Runs again whenever a different episode is shown. It resets the scroll position and focus
    // state. Without an overlay it focuses the first enabled action directly and marks the panel
    // focused itself. With an overlay it focuses the panel, and the panel's onFocusChanged sets
    // panelHasFocus.
    LaunchedEffect(episode.id) {
        scrollState.scrollTo(0)
        panelHasFocus = false
        if (canFocusActions) {
            val focusTarget = if (!hasOverlay) playFocusRequester else panelFocusRequester
            // requestFocus throws if the requester is not yet attached to a node. The failure is
            // ignored, so the dialog still opens without initial focus.
            try { focusTarget.requestFocus() } catch (_: Exception) {}
            panelHasFocus = !hasOverlay
        }
    }

    // Platform default width is off so the dialog can span the screen. Drawing behind system bars
    // is why the content applies navigationBarsPadding.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
        // The overlay layout is always laid out left to right. The panel layout follows the
        // locale's direction.
        CompositionLocalProvider(LocalLayoutDirection provides if (hasOverlay) LayoutDirection.Ltr else (if (isRtlLocale) LayoutDirection.Rtl else LayoutDirection.Ltr)) {
            if (!hasOverlay) {
                val panelShape = RoundedCornerShape(16.dp)
                // Back is handled in the bubble phase here, catching key-downs that focused
                // children did not consume.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomStart)
                        .navigationBarsPadding()
                        .padding(horizontal = 40.dp, vertical = 36.dp)
                        .onKeyEvent { keyEvent ->
                            if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.Back) {
                                onDismiss()
                                true
                            } else {
                                false
                            }
                        }
                        .background(Color(0xE6101010), panelShape)
                        .border(
                            width = 1.dp,
                            color = Color(0xFF3B4352),
                            shape = panelShape
                        )
                        .padding(horizontal = 24.dp, vertical = 20.dp)
                ) {
                    Row {
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = 12.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Text(
                                text = localizedTitle,
                                style = titleStyle,
                                color = Color.White,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis
                            )
                            Text(
                                text = episodeLabel,
                                style = MaterialTheme.typography.labelMedium,
                                color = Color(0xFFD8D8D8)
                            )
                            if (durationLabel != null) {
                                Text(
                                    text = "${stringResource(R.string.detail_duration)}: $durationLabel m",
                                    style = MaterialTheme.typography.labelSmall,
                                    color = Color(0xFF9B9B9B)
                                )
                            }
                            Text(
                                text = description,
                                style = descriptionStyle,
                                color = Color(0xFFE7E7E7),
                                maxLines = 6,
                                overflow = TextOverflow.Ellipsis
                            )
                        }

                        // This column is itself focusable so it can receive focus as a whole. It
                        // then passes focus down to the first enabled action. It also intercepts
                        // Back in the preview phase, before a focused action sees the key.
                        Column(
                            modifier = Modifier
                                .width(260.dp)
                                .padding()
                                .focusRequester(panelFocusRequester)
                                .focusable()
                                .onFocusChanged { focusState ->
                                    val hasFocused = focusState.hasFocus
                                    // hasFocus stays true while any child action is focused, so
                                    // this does not flip off when focus moves from the column to
                                    // an action.
                                    panelHasFocus = hasFocused
                                    if (hasFocused && canFocusActions) {
                                        // The request is launched in a coroutine so it runs
                                        // outside this focus-change callback instead of nesting a
                                        // second focus change inside it.
                                        scope.launch {
                                            try { playFocusRequester.requestFocus() } catch (_: Exception) {}
                                        }
                                    }
                                }
                                .onPreviewKeyEvent { keyEvent ->
                                    if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.Back) {
                                        onDismiss()
                                        true
                                    } else {
                                        false
                                    }
                                },
                            verticalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.Bottom),
                            horizontalAlignment = Alignment.End
                        ) {
                            // requestFocusHere is true only for the initial target, and only while
                            // the panel holds focus and before any action has reported focus. Once
                            // onFocused sets hasRequestedInitialFocus, it never asks again.
                            actions.forEachIndexed { index, action ->
                                val requestFocusHere = canFocusActions &&
                                    index == initialFocusTargetIndex &&
                                    panelHasFocus &&
                                    !hasRequestedInitialFocus
                                // The initial target shares playFocusRequester so the panel can
                                // hand focus to it. Other enabled actions each get their own
                                // remembered requester. Disabled actions get none, so they cannot
                                // be focused by request.
                                val focusRequester = when {
                                    index == initialFocusTargetIndex -> playFocusRequester
                                    action.enabled -> remember { FocusRequester() }
                                    else -> null
                                }

                                ActionRowSection(
                                    action = action,
                                    isFirst = index == 0,
                                    shouldRequestFocus = requestFocusHere,
                                    focusRequester = focusRequester,
                                    onFocused = { hasRequestedInitialFocus = true }
                                )
                            }
                        }
                    }
            
                }
            } else {
                // Layers are drawn in order: solid color, fallback gradient, artwork, darkening
                // gradient, then the text and actions on top. Reordering them hides the text or
                // the artwork.
                Box(modifier = Modifier.fillMaxSize().background(backgroundColor)) {
                    // Fallback background beneath the artwork
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(fallbackGradient)
                    )

                    if (backdropRequest != null) {
                        AsyncImage(
                            model = backdropRequest,
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                    
                    // Gradient overlay keeps the text readable over the artwork
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomStart)
                            .fillMaxHeight(0.65f)
                            .background(
                                Brush.verticalGradient(
                                    colors = listOf(
                                        Color.Transparent,
                                        Color(0xFF101010).copy(alpha = 0.85f),
                                        Color(0xFF101010).copy(alpha = 0.98f)
                                    )
                                )
                            )
                    )

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomStart)
                            .navigationBarsPadding()
                            .padding(horizontal = uOuterPad, vertical = uVerticalPad)
                            .onKeyEvent { keyEvent ->
                                if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.Back) {
                                    onDismiss()
                                    true
                                } else {
                                    false
                                }
                            },
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.Bottom,
                            horizontalArrangement = Arrangement.spacedBy(uColGap)
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = localizedTitle,
                                    style = titleStyle,
                                    color = Color.White,
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }

                            Column(
                                modifier = Modifier
                                    .width(uPlayBtnWidth)
                                    .focusRequester(panelFocusRequester)
                                    .focusable()
                                    .onFocusChanged { focusState ->
                                        panelHasFocus = focusState.hasFocus
                                        // Forwards panel focus to the first enabled action only
                                        // after the initial focus has already landed. Before that,
                                        // the initial request is left to ActionRowSection through
                                        // shouldRequestFocus.
                                        if (focusState.hasFocus && canFocusActions && hasRequestedInitialFocus) {
                                            scope.launch {
                                                try { actions.firstOrNull { it.enabled }?.let { _ -> playFocusRequester.requestFocus() } } catch (_: Exception) {}
                                            }
                                        }
                                    }
                                    .onPreviewKeyEvent { keyEvent ->
                                        if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.Back) {
                                            onDismiss()
                                            true
                                        } else {
                                            false
                                        }
                                    },
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalAlignment = Alignment.End
                            ) {
                                actions.forEachIndexed { index, action ->
                                    val requestFocusHere = canFocusActions &&
                                        index == initialFocusTargetIndex &&
                                        panelHasFocus &&
                                        !hasRequestedInitialFocus
                                    val focusRequester = when {
                                        index == initialFocusTargetIndex -> playFocusRequester
                                        action.enabled -> remember { FocusRequester() }
                                        else -> null
                                    }

                                    ActionRowSection(
                                        action = action,
                                        isFirst = index == 0,
                                        shouldRequestFocus = requestFocusHere,
                                        focusRequester = focusRequester,
                                        onFocused = { hasRequestedInitialFocus = true },
                                        overlayPrimary = true
                                    )
                                }
                            }
                        }
                        
                        Spacer(modifier = Modifier.height(16.dp))

                        Row(
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            if (hasOverlay) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_tv_play),
                                    contentDescription = null,
                                    tint = Color(0xFF64B5F6),
                                    modifier = Modifier.size(24.dp)
                                )
                            }
                            Text(
                                text = episodeLabel,
                                style = MaterialTheme.typography.labelMedium,
                                color = Color(0xFFD8D8D8)
                            )
                            if (durationLabel != null) {
                                if (hasOverlay) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_tv_clock),
                                        contentDescription = null,
                                        tint = Color(0xFF64B5F6),
                                        modifier = Modifier.size(24.dp)
                                    )
                                }
                                Text(
                                    text = "${stringResource(R.string.detail_duration)}: $durationLabel m",
                                    style = MaterialTheme.typography.labelSmall,
                                    color = Color(0xFF9B9B9B)
                                )
                            }
                        }
                        
                        // The description area is capped at 65% of the width. Its scroll position
                        // is reset to the top whenever the episode changes.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.65f)
                                .padding(top = 8.dp)
                                .verticalScroll(scrollState)
                        ) {
                            Text(
                                text = description,
                                style = descriptionStyle,
                                color = Color(0xFFE7E7E7),
                                maxLines = 6,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }
            }
        }
        }
    }
}
