/*
 * Renders the player's stream panels with Compose for TV: a stream-info overlay that lays out
 * source, file, video, audio and subtitle details, and a sources side panel that lists streams
 * under a row of addon filter chips. StreamInfoOverlay hosts StreamInfoContent, which builds each
 * section from label/value rows and leaves a section out when all of its fields are null. The
 * sources panel keeps its focus bookkeeping in remembered MutableStates, and several
 * LaunchedEffects read and write them to decide when the first stream card may take focus. D-pad
 * moves between the close button, the filter row and the list go through focusFilterTarget and
 * selectAddonFilter. Those two helpers share one cancellable focus Job and an isFilterNavigating
 * flag that holds back automatic list focus. The remaining functions format bitrates, pick an
 * overlay inset and return audio buffers to a shared pool.
 */
@file:JvmName("StreamUiKt")

package app.player

import app.design.tokens.ThemeRadiiDefaults
import app.design.tokens.LayoutTokenDefaults
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.FilterChip
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import app.ui5.LoadingIndicator
import app.theme.AppSpacing
import app.design.tokens.AppTheme
import app.design.tokens.LocalAppColors
import app.design.tokens.LocalFocusBorder
import app.util.formatEpisodeDetail
import app.util.languageDisplayName
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong
import app.ui.settings.restartGroup

/**
 * Emits nothing when value is null, so callers can pass optional fields straight in and that
 * column disappears from the surrounding Row. The label sits above a single-line value that
 * ellipsizes when it is too long.
 */
@Composable
fun StreamInfoRow(label: String, value: String?, modifier: app.ui.modifier.Modifier = Modifier) {
    if (value == null) return
    Column(modifier = modifier) {
        Text(
            text = label,
            color = LocalAppColors.current.textTertiary,
            style = androidx.tv.material3.MaterialTheme.typography.bodySmall
        )
        Text(
            text = value,
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = androidx.tv.material3.MaterialTheme.typography.titleMedium
        )
    }
}

@Composable
fun StreamInfoSectionHeader(title: String) {
    Text(
        text = title,
        color = LocalAppColors.current.textTertiary,
        fontWeight = FontWeight.SemiBold,
        style = androidx.tv.material3.MaterialTheme.typography.labelMedium
    )
}

/**
 * Each section is drawn only if at least one of the fields named in its condition is non-null.
 * Inside a section, StreamInfoRow drops null values, so a section can show fewer columns than it
 * has labels. Every section except the last, subtitles, ends with a large spacer.
 */
@Composable
fun StreamInfoContent(info: StreamInfoData) {
    val spacing = AppSpacing
    if (info.addonName != null || info.streamName != null) {
        StreamInfoSectionHeader(stringResource(R.string.stream_info_section_source))
        Spacer(modifier = Modifier.height(spacing.xs))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val addonLogo = info.addonLogo
            // A blank logo URL counts as absent, so no empty image box and trailing spacer are
            // laid out.
            if (addonLogo != null && addonLogo.isNotBlank()) {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(info.addonLogo)
                        .crossfade(true)
                        .build(),
                    contentDescription = info.addonName,
                    modifier = Modifier
                        .size(36.dp)
                        .clip(RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)),
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.width(spacing.md))
            }
            Column {
                val addonName = info.addonName
                if (addonName != null) {
                    Text(
                        text = addonName,
                        color = Color.White,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = androidx.tv.material3.MaterialTheme.typography.headlineMedium
                    )
                }
                val streamName = info.streamName
                // The stream name is skipped when it equals the addon name, so the same text is
                // not printed twice.
                if (streamName != null && streamName != info.addonName) {
                    // Multi-line names are joined with a middle dot so they fit the one-line
                    // limit.
                    Text(
                        text = streamName.replace("\n", " \u00b7 "),
                        color = LocalAppColors.current.textSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = androidx.tv.material3.MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }
        val description = info.streamDescription
        // A blank description is treated like a missing one.
        if (description != null && description.isNotBlank()) {
            Text(
                text = description.replace("\n", " \u00b7 "),
                modifier = Modifier.padding(top = spacing.xs),
                color = LocalAppColors.current.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = androidx.tv.material3.MaterialTheme.typography.bodyMedium
            )
        }
        // The engine/server row appears only if either value is known. The server column is
        // weighted without fill, so a long server value ellipsizes instead of pushing the engine
        // column out.
        if (info.playerEngine != null || info.serverPlayback != null) {
            Spacer(modifier = Modifier.height(spacing.md))
            Row(
                horizontalArrangement = Arrangement.spacedBy(36.dp),
                verticalAlignment = Alignment.Top
            ) {
                StreamInfoRow(
                    label = stringResource(R.string.stream_info_player_engine),
                    value = info.playerEngine
                )
                StreamInfoRow(
                    label = stringResource(R.string.stream_info_server),
                    value = info.serverPlayback,
                    modifier = Modifier.weight(1f, fill = false)
                )
            }
        }
        Spacer(modifier = Modifier.height(spacing.lg))
    }

    if (info.filename != null || info.fileSize != null) {
        StreamInfoSectionHeader(stringResource(R.string.stream_info_section_file))
        Spacer(modifier = Modifier.height(spacing.xs))
        Row(
            horizontalArrangement = Arrangement.spacedBy(36.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The filename takes all remaining width, which leaves the size column at its natural
            // width on the right.
            StreamInfoRow(
                label = stringResource(R.string.stream_info_filename),
                value = info.filename,
                modifier = Modifier.weight(1f, fill = true)
            )
            // Uses binary thresholds with one decimal place. For example, 1,610,612,736 bytes is
            // at least 1073741824, so it becomes 1.5 through unit_size_gb, and 5,000 bytes becomes
            // 4.9 through unit_size_kb. Below 1024 the raw count goes to unit_size_b.
            // String.format uses the default locale, so the decimal separator follows the device.
            val sizeText = info.fileSize?.let { bytes ->
                when {
                    bytes >= 1073741824L -> stringResource(
                        R.string.unit_size_gb,
                        String.format("%.1f", bytes / 1073741824.0)
                    )
                    bytes >= 1048576L -> stringResource(
                        R.string.unit_size_mb,
                        String.format("%.1f", bytes / 1048576.0)
                    )
                    bytes >= 1024L -> stringResource(
                        R.string.unit_size_kb,
                        String.format("%.1f", bytes / 1024.0)
                    )
                    else -> stringResource(R.string.unit_size_b, bytes)
                }
            }
            StreamInfoRow(label = stringResource(R.string.stream_info_size), value = sizeText)
        }
        Spacer(modifier = Modifier.height(spacing.lg))
    }

    if (info.videoCodec != null || info.videoWidth != null || info.videoFrameRate != null ||
        info.videoBitrate != null || info.fileBitrate != null
    ) {
        StreamInfoSectionHeader(stringResource(R.string.stream_info_section_video))
        Spacer(modifier = Modifier.height(spacing.xs))
        Row(
            horizontalArrangement = Arrangement.spacedBy(36.dp),
            verticalAlignment = Alignment.Top
        ) {
            StreamInfoRow(label = stringResource(R.string.stream_info_codec), value = info.videoCodec)
            val width = info.videoWidth
            val height = info.videoHeight
            // A resolution is shown only when both dimensions are known. For example, 1920 × 1080
            // has a long side of 1920, which is at least 1800, so it prints "1920 × 1080 (1080p)".
            // 640 × 360 falls under 800 and falls back to the short side, giving "360p".
            val resolution = if (width != null && height != null) {
                // The quality label follows the longer side so portrait videos get the same tier.
                val longSide = maxOf(width, height)
                val tier = when {
                    longSide >= 3600 -> "4K"
                    longSide >= 2400 -> "1440p"
                    longSide >= 1800 -> "1080p"
                    longSide >= 1200 -> "720p"
                    longSide >= 800 -> "480p"
                    else -> "${minOf(width, height)}p"
                }
                "$width \u00d7 $height ($tier)"
            } else {
                null
            }
            StreamInfoRow(label = stringResource(R.string.stream_info_resolution), value = resolution)
            // The frame rate is printed with three decimals so rates such as 23.976 keep their
            // precision.
            StreamInfoRow(
                label = stringResource(R.string.stream_info_frame_rate),
                value = info.videoFrameRate?.let { String.format("%.3f fps", it.toFloat()) }
            )
            // If the video stream's own bitrate is unknown, this column switches to the
            // file-bitrate label and value, so at most one bitrate column appears.
            val videoBitrate = info.videoBitrate
            if (videoBitrate != null) {
                StreamInfoRow(
                    label = stringResource(R.string.stream_info_bitrate),
                    value = formatBitrate(videoBitrate)
                )
            } else {
                StreamInfoRow(
                    label = stringResource(R.string.stream_info_bitrate_file),
                    value = info.fileBitrate?.let { formatBitrate(it) }
                )
            }
        }
        Spacer(modifier = Modifier.height(spacing.lg))
    }

    if (info.audioCodec != null || info.audioChannels != null || info.audioLanguage != null ||
        info.audioSampleRate != null
    ) {
        StreamInfoSectionHeader(stringResource(R.string.stream_info_section_audio))
        Spacer(modifier = Modifier.height(spacing.xs))
        Row(
            horizontalArrangement = Arrangement.spacedBy(36.dp),
            verticalAlignment = Alignment.Top
        ) {
            StreamInfoRow(label = stringResource(R.string.stream_info_codec), value = info.audioCodec)
            StreamInfoRow(label = stringResource(R.string.stream_info_channels), value = info.audioChannels)
            // The sample rate is divided by 1000 to show it in kilohertz.
            StreamInfoRow(
                label = stringResource(R.string.stream_info_sample_rate),
                value = info.audioSampleRate?.let { "${it / 1000} kHz" }
            )
            StreamInfoRow(
                label = stringResource(R.string.stream_info_language),
                value = info.audioLanguage?.let { languageDisplayName(it) }
            )
        }
        Spacer(modifier = Modifier.height(spacing.lg))
    }

    // subtitleSource is shown in this row but does not by itself make the section appear.
    if (info.subtitleName != null || info.subtitleCodec != null || info.subtitleLanguage != null) {
        StreamInfoSectionHeader(stringResource(R.string.stream_info_section_subtitle))
        Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.xs))
        Row(
            horizontalArrangement = Arrangement.spacedBy(36.dp),
            verticalAlignment = Alignment.Top
        ) {
            StreamInfoRow(label = stringResource(R.string.stream_info_name), value = info.subtitleName)
            StreamInfoRow(label = stringResource(R.string.stream_info_codec), value = info.subtitleCodec)
            StreamInfoRow(
                label = stringResource(R.string.stream_info_language),
                value = info.subtitleLanguage?.let { languageDisplayName(it) }
            )
            StreamInfoRow(label = stringResource(R.string.stream_info_source), value = info.subtitleSource)
        }
    }
}

/**
 * Outlined TV button with a refresh icon. When selected, it uses a primary-tinted container and
 * border instead of translucent white. Focus changes are reported both to a local flag and to the
 * caller, and onPositioned lets the caller learn that the button has been laid out.
 */
@Composable
fun SourcesPanelButton(
    selected: Boolean,
    onClick: () -> Unit,
    focusRequester: FocusRequester,
    onFocusChanged: (FocusState) -> Unit,
    onPositioned: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Tracks focus locally because the icon's tint is passed explicitly and would not otherwise
    // follow the button's focused content color.
    val isFocused = remember { mutableStateOf(false) }
    val containerColor = if (selected) {
        LocalAppColors.current.primary.copy(alpha = 0.22f)
    } else {
        Color.White.copy(alpha = 0.08f)
    }
    val contentColor = if (selected) Color.White else Color.White.copy(alpha = 0.7f)
    val focusedContainerColor = if (selected) LocalAppColors.current.primary else Color.White
    val focusedContentColor = if (selected) LocalAppColors.current.onPrimary else Color.Black
    val colors = ButtonDefaults.colors(
        containerColor = containerColor,
        contentColor = contentColor,
        focusedContainerColor = focusedContainerColor,
        focusedContentColor = focusedContentColor
    )
    val cornerRadius = ThemeRadiiDefaults.defaultRadii.md
    val borderColor = if (selected) {
        LocalAppColors.current.primary.copy(alpha = 0.45f)
    } else {
        Color.White.copy(alpha = 0.12f)
    }
    // onGloballyPositioned fires on every placement change, so onPositioned can run many times.
    Button(
        onClick = onClick,
        modifier = modifier
            .focusRequester(focusRequester)
            .onGloballyPositioned { onPositioned() }
            .onFocusChanged {
                isFocused.value = it.isFocused
                onFocusChanged(it)
            }
            .focusProperties { canFocus = true },
        scale = ButtonDefaults.scale(focusedScale = 1.05f),
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(cornerRadius)),
        colors = colors,
        border = ButtonDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, borderColor),
                shape = RoundedCornerShape(cornerRadius)
            ),
            focusedBorder = Border(
                border = LocalFocusBorder.current.stroke(LayoutTokenDefaults.tokens.xxs),
                shape = RoundedCornerShape(cornerRadius)
            )
        ),
        contentPadding = PaddingValues(start = 14.dp, top = 6.dp, end = 14.dp, bottom = 6.dp)
    ) {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = null,
            tint = if (isFocused.value) focusedContentColor else contentColor
        )
    }
}

/**
 * Side panel that shows StreamInfoContent for the current stream. The flags keyed on visible reset
 * each time visible changes, so every opening requests focus again. If the HUD is hidden when the
 * panel opens, the request waits until isHudHidden turns false, because the effect is keyed on it.
 */
@Composable
fun StreamInfoOverlay(
    visible: Boolean,
    onClose: () -> Unit,
    info: StreamInfoData?,
    hudToggleEnabled: Boolean,
    isHudHidden: Boolean,
    onToggleHud: () -> Unit,
    modifier: Modifier = Modifier
) {
    val focusRequester = remember { FocusRequester() }
    val contentFocused = remember(visible) { mutableStateOf(false) }
    val focusRequested = remember(visible) { mutableStateOf(false) }
    LaunchedEffect(visible, isHudHidden, focusRequested.value) {
        if (visible && !isHudHidden && !focusRequested.value) {
            // A request that throws is swallowed, yet it still sets focusRequested, so the effect
            // does not retry for this opening.
            runCatching { focusRequester.requestFocus() }
            focusRequested.value = true
        }
    }
    val horizontalPadding = LayoutTokenDefaults.tokens.xxl
    PlayerSidePanel(
        visible = visible,
        onDismiss = onClose,
        modifier = modifier.onPreviewKeyEvent { event ->
            // Any key press while the overlay is shown pulls focus back into its content.
            if (!isHudHidden && !contentFocused.value && event.type == KeyEventType.KeyDown) {
                runCatching { focusRequester.requestFocus() }
            }
            false
        },
        showScrim = !isHudHidden,
        contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = 36.dp)
    ) {
        // The column itself is focusable, so it can hold focus even when the content has no
        // focusable children. hasFocus reports focus anywhere inside it.
        Column(
            modifier = Modifier
                .focusRequester(focusRequester)
                .onFocusChanged { contentFocused.value = it.hasFocus }
                .focusable()
                .onKeyEvent { event ->
                    if (hudToggleEnabled && event.type == KeyEventType.KeyUp &&
                        event.key == Key.DirectionCenter
                    ) {
                        onToggleHud()
                        true
                    } else {
                        false
                    }
                }
        ) {
            // A null info leaves the panel open but empty.
            if (info != null) {
                StreamInfoContent(info)
            }
        }
    }
}

/**
 * Sources panel: a header with a close button, a season/episode subtitle, a filter row (reload,
 * All, then one chip per addon) and either a loading, error or empty state or the stream list.
 * Automatic focus on the first stream is driven by the streamFocusRequest counter and allowed once
 * per distinct first stream. While isFilterNavigating is set, that focus is held back so the user
 * can move through the chips.
 */
@Composable
fun streamSourcesPanel(
    uiState: PlayerUiState,
    streamsFocusRequester: FocusRequester,
    onClose: () -> Unit,
    onReload: () -> Unit,
    onAddonFilterSelected: (String?) -> Unit,
    onStreamSelected: (Stream) -> Unit,
    onSettings: (() -> Unit)?,
    modifier: Modifier = Modifier
) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(app.home.ScreenContentLambda(uiState, streamsFocusRequester, onClose, onReload,
    onAddonFilterSelected, onStreamSelected, onSettings, modifier, 0)) {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val listState = rememberLazyListState()
    val isFilterNavigating = remember { mutableStateOf(false) }
    val filterRowFocused = remember { mutableStateOf(false) }
    val streamFocusRequest = remember { mutableStateOf(0) }
    val streamListFocused = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val filterFocusJob = remember { mutableStateOf<Job?>(null) }
    val closeFocusRequester = remember { FocusRequester() }
    val sourcesAvailableAddons = uiState.availableAddons
    val currentEpisode = uiState.currentEpisode
    val currentSeason = uiState.currentSeason
    val sourcesSelectedAddonFilter = uiState.selectedAddon
    val isLoadingStreams = uiState.isLoadingStreams
    val sourcesAddonGroups = uiState.sourcesAddonGroups
    val sourcesFilteredStreams = uiState.visibleStreams

    // Keeps availableAddons in order, then appends group addon names not seen yet. For example,
    // available [A, B] and groups [B, C] give [A, B, C].
    val addons = remember(sourcesAvailableAddons, sourcesAddonGroups) {
        buildList {
            addAll(sourcesAvailableAddons)
            sourcesAddonGroups.forEach { group ->
                if (!contains(group.addonName)) {
                    add(group.addonName)
                }
            }
        }
    }
    val reloadFocusRequester = remember { FocusRequester() }
    val allFilterFocusRequester = remember { FocusRequester() }
    val addonFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    // Index layout is fixed: 0 is reload, 1 is All, and the addon at position i is at i + 2.
    // Requesters for addons that are gone are dropped. Existing ones are reused, so a chip keeps
    // the same requester across rebuilds.
    val filterFocusTargets = remember(addons) {
        addonFocusRequesters.keys.retainAll(addons.toSet())
        buildList {
            add(reloadFocusRequester)
            add(allFilterFocusRequester)
            addons.forEach { addon ->
                add(addonFocusRequesters.getOrPut(addon) { FocusRequester() })
            }
        }
    }
    // Duplicate streams share a base key, so each repeat gets its occurrence count appended.
    val streamKeys = remember(sourcesFilteredStreams) {
        val occurrences = LinkedHashMap<String, Int>()
        sourcesFilteredStreams.map { stream ->
            val baseKey = stream.stableKey(0)
            val occurrence = occurrences.getOrDefault(baseKey, 0)
            occurrences[baseKey] = occurrence + 1
            // For example, three streams whose base key is K get stableKey(0), stableKey(1) and
            // stableKey(2) in list order. This keeps LazyColumn keys unique.
            stream.stableKey(occurrence)
        }
    }
    val firstStreamKey = streamKeys.firstOrNull()
    val streamFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    // Requesters are added during composition for new keys and never removed here. This runs
    // before the list reads the map.
    streamKeys.forEach { key ->
        if (streamFocusRequesters[key] == null) {
            streamFocusRequesters[key] = FocusRequester()
        }
    }
    // Resets whenever the first stream's key changes, which allows one automatic focus per
    // distinct first stream.
    val initialStreamFocused = remember(firstStreamKey) { mutableStateOf(false) }
    val pendingFocusStreamKey = remember { mutableStateOf<String?>(null) }
    val closeButtonFocused = remember { mutableStateOf(false) }
    val filterRowPositioned = remember { mutableStateOf(false) }

    LaunchedEffect(streamKeys, pendingFocusStreamKey.value, isFilterNavigating.value) {
        val key = pendingFocusStreamKey.value ?: return@LaunchedEffect
        if (isFilterNavigating.value || closeButtonFocused.value) return@LaunchedEffect
        val index = streamKeys.indexOf(key)
        if (index < 0) return@LaunchedEffect
        listState.scrollToItem(index)
        runCatching { streamFocusRequesters[key]?.requestFocus() }
        pendingFocusStreamKey.value = null
    }
    // Once loading ends with at least one stream, and focus is neither in the filter row nor being
    // steered there, this bumps the counter that the request effect below consumes.
    LaunchedEffect(isLoadingStreams, firstStreamKey, isFilterNavigating.value, filterRowFocused.value) {
        if (!uiState.isLoadingStreams && firstStreamKey != null &&
            !isFilterNavigating.value && !filterRowFocused.value
        ) {
            streamFocusRequest.value = streamFocusRequest.value + 1
        }
    }
    val lastAutoFocusKey = remember { mutableStateOf<String?>(null) }
    // While the user changes filters and focus is still outside the list, a new first stream also
    // bumps the counter. lastAutoFocusKey stops the same first key from triggering this twice.
    LaunchedEffect(firstStreamKey, sourcesSelectedAddonFilter, streamListFocused.value) {
        if (firstStreamKey == null || firstStreamKey == lastAutoFocusKey.value) return@LaunchedEffect
        if (isFilterNavigating.value && !streamListFocused.value) {
            lastAutoFocusKey.value = firstStreamKey
            streamFocusRequest.value = streamFocusRequest.value + 1
        }
    }
    // The counter is only a trigger: zero means nothing has asked yet. Scrolling to the top first
    // composes the first card, so its requester is attached before focus is requested.
    // initialStreamFocused then blocks repeats until the first key changes.
    LaunchedEffect(streamFocusRequest.value) {
        val key = firstStreamKey ?: return@LaunchedEffect
        if (streamFocusRequest.value == 0 || initialStreamFocused.value) return@LaunchedEffect
        listState.scrollToItem(0)
        runCatching { streamFocusRequesters[key]?.requestFocus() }
        initialStreamFocused.value = true
    }
    // Every filter change returns the list to its top.
    LaunchedEffect(sourcesSelectedAddonFilter) {
        listState.scrollToItem(0)
    }

    val spacing = AppSpacing
    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(520.dp)
            .clip(RoundedCornerShape(topStart = spacing.lg, bottomStart = spacing.lg))
            .background(AppTheme.colors.surface, RectangleShape)
    ) {
        Column(modifier = Modifier.padding(spacing.xl)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                androidx.compose.material3.Text(
                    text = stringResource(R.string.sources_title),
                    color = AppTheme.colors.onSurface,
                    style = androidx.compose.material3.MaterialTheme.typography.headlineSmall
                )
                PanelTextButton(
                    text = stringResource(R.string.sources_close),
                    onClick = onClose,
                    modifier = Modifier
                        .focusRequester(closeFocusRequester)
                        .onFocusChanged { closeButtonFocused.value = it.isFocused }
                        .onKeyEvent { event ->
                            if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown) {
                                // Down from Close goes to the chip of the current filter, or to
                                // All (index 1) when there is no filter. An addon missing from
                                // addons gives indexOf -1, so the target is again 1.
                                val targetIndex = uiState.selectedAddon
                                    ?.let { addons.indexOf(it) + 2 } ?: 1
                                focusFilterTarget(filterFocusTargets, scope, isFilterNavigating, filterFocusJob, targetIndex)
                                true
                            } else {
                                false
                            }
                        }
                )
            }
            Spacer(modifier = Modifier.height(spacing.lg))
            val context = LocalContext.current
            // Gives "season/episode • detail" when both exist, and season/episode alone without a
            // detail. Without season and episode it falls back to the title, and any episode
            // detail is then ignored.
            var subtitle = if (currentSeason != null && currentEpisode != null) {
                stringResource(R.string.season_episode_format, currentSeason, currentEpisode)
            } else {
                null
            }
            val episodeDetail = uiState.currentEpisodeTitle
                ?.takeIf { it.isNotBlank() }
                ?.let { formatEpisodeDetail(context, it) }
            if (subtitle != null && episodeDetail != null) {
                subtitle = "$subtitle \u2022 $episodeDetail"
            } else if (subtitle == null) {
                subtitle = uiState.title
            }
            androidx.compose.material3.Text(
                text = subtitle,
                color = AppTheme.extendedColors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = androidx.compose.material3.MaterialTheme.typography.bodyLarge
            )
            Spacer(modifier = Modifier.height(spacing.lg))
            // The filter row fades in once any addon name is known.
            AnimatedVisibility(
                visible = sourcesAddonGroups.isNotEmpty() || sourcesAvailableAddons.isNotEmpty(),
                enter = fadeIn(animationSpec = tween(200)),
                exit = fadeOut(animationSpec = tween(120))
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(spacing.sm),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SourcesPanelButton(
                        selected = false,
                        onClick = onReload,
                        focusRequester = filterFocusTargets[0],
                        onFocusChanged = { filterRowFocused.value = it.hasFocus },
                        onPositioned = { filterRowPositioned.value = true }
                    )
                    FilterChip(
                        selected = uiState.selectedAddon == null,
                        onClick = { onAddonFilterSelected(null) },
                        modifier = Modifier
                            .focusRequester(filterFocusTargets[1])
                            .onFocusChanged { filterRowFocused.value = it.hasFocus }
                    ) {
                        Text(text = stringResource(R.string.stream_filter_all))
                    }
                    // Clicking the already selected addon chip clears the filter instead of
                    // re-applying it.
                    addons.forEachIndexed { index, addon ->
                        val selected = uiState.selectedAddon == addon
                        FilterChip(
                            selected = selected,
                            onClick = { onAddonFilterSelected(if (selected) null else addon) },
                            modifier = Modifier
                                .focusRequester(filterFocusTargets[index + 2])
                                .onFocusChanged { filterRowFocused.value = it.hasFocus }
                        ) {
                            Text(text = addon)
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(spacing.lg))
            val streamsError = uiState.streamsError
            // Loading takes precedence over an error, and an error takes precedence over the empty
            // message.
            if (isLoadingStreams) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = spacing.xl),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingIndicator.show(null, 0L, androidx.compose.runtime.currentComposer, 0, 3)
                }
            } else if (streamsError != null) {
                androidx.compose.material3.Text(
                    text = streamsError,
                    color = Color.White.copy(alpha = 0.85f),
                    style = androidx.compose.material3.MaterialTheme.typography.bodyLarge
                )
            } else if (sourcesFilteredStreams.isEmpty()) {
                androidx.compose.material3.Text(
                    text = stringResource(R.string.sources_no_streams),
                    color = Color.White.copy(alpha = 0.7f),
                    style = androidx.compose.material3.MaterialTheme.typography.bodyLarge
                )
            } else {
                val currentInfoHash = uiState.currentInfoHash
                val currentFileIdx = uiState.currentFileIdx
                val currentAddonName = uiState.currentAddonName
                val currentStreamUrl = uiState.currentStreamUrl
                // Finds the playing stream: by info hash first, then by addon and URL, then by URL alone.
                val currentStreamIndex = run {
                    if (sourcesFilteredStreams.isEmpty()) return@run -1
                    if (currentInfoHash != null && currentInfoHash.isNotBlank()) {
                        // Info hashes are compared case-insensitively, falling back to the
                        // clientResolve values. The file index and addon name narrow the match
                        // only when the current values are known.
                        val index = sourcesFilteredStreams.indexOfFirst { stream ->
                            val infoHash = stream.infoHash ?: stream.clientResolve?.infoHash
                            val fileIdx = stream.fileIdx ?: stream.clientResolve?.fileIdx
                            infoHash.equals(currentInfoHash, ignoreCase = true) &&
                                (currentFileIdx == null || fileIdx == currentFileIdx) &&
                                (currentAddonName == null || stream.addonName == currentAddonName)
                        }
                        if (index >= 0) return@run index
                    }
                    if (currentStreamUrl != null && currentStreamUrl.isNotBlank() &&
                        currentAddonName != null && currentAddonName.isNotBlank()
                    ) {
                        val index = sourcesFilteredStreams.indexOfFirst { stream ->
                            stream.addonName == currentAddonName && stream.streamUrl == currentStreamUrl
                        }
                        if (index >= 0) return@run index
                    }
                    if (currentStreamUrl != null && currentStreamUrl.isNotBlank()) {
                        // With no addon name, or no match above, the first stream with the same
                        // URL is taken. When the same URL appears more than once, the earliest one
                        // wins.
                        val index = sourcesFilteredStreams.indexOfFirst { it.streamUrl == currentStreamUrl }
                        if (index >= 0) return@run index
                    }
                    -1
                }
                val lastFilterSwitchTime = remember { AtomicLong(0L) }
                val lastVisibleIndex = remember(listState) {
                    derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
                }
                LaunchedEffect(lastVisibleIndex.value, sourcesFilteredStreams.size) {
                    val streams = uiState.visibleStreams
                    if (streams.isNotEmpty() && lastVisibleIndex.value >= streams.lastIndex) {
                        onSettings?.invoke()
                    }
                }
                val listSpacing = LayoutTokenDefaults.tokens.sm
                // Left and Right step through [All, addons…], and the direction is flipped for
                // right-to-left layouts. For example, with options [null, A, B] and A selected,
                // Right selects B. Right again gives index 3, which is out of range, so the key is
                // not consumed. An unknown selection counts as All.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxHeight()
                        .onFocusChanged { streamListFocused.value = it.hasFocus }
                        .onKeyEvent { event ->
                            if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                            val step = when (event.key) {
                                Key.DirectionRight -> if (isRtl) -1 else 1
                                Key.DirectionLeft -> if (isRtl) 1 else -1
                                else -> return@onKeyEvent false
                            }
                            val options = listOf<String?>(null) + addons
                            val current = options.indexOf(uiState.selectedAddon).coerceAtLeast(0)
                            val next = current + step
                            if (next !in options.indices) return@onKeyEvent false
                            lastFilterSwitchTime.set(System.currentTimeMillis())
                            selectAddonFilter(
                                onAddonFilterSelected,
                                scope,
                                isFilterNavigating,
                                filterFocusJob,
                                filterFocusTargets,
                                addonFocusRequesters,
                                options[next]
                            )
                            true
                        },
                    state = listState,
                    contentPadding = PaddingValues(
                        start = listSpacing,
                        top = 14.dp,
                        end = listSpacing,
                        bottom = listSpacing
                    ),
                    verticalArrangement = Arrangement.spacedBy(listSpacing)
                ) {
                    // Item keys come from streamKeys by index. This lines up because both lists
                    // are derived from the same sourcesFilteredStreams in this composition.
                    itemsIndexed(
                        items = sourcesFilteredStreams,
                        key = { index, _ -> streamKeys[index] }
                    ) { index, stream ->
                        val key = streamKeys[index]
                        // Reaching a card clears any pending target and the navigating flag, which
                        // lets automatic focus work normally again.
                        StreamCardView(
                            stream = stream,
                            isSelected = index == currentStreamIndex,
                            focusRequester = streamFocusRequesters.getOrPut(key) { FocusRequester() },
                            onFocused = {
                                pendingFocusStreamKey.value = null
                                isFilterNavigating.value = false
                            },
                            onClick = { onStreamSelected(stream) },
                            modifier = Modifier.onPreviewKeyEvent { event ->
                                if (index == 0 && event.type == KeyEventType.KeyDown &&
                                    event.key == Key.DirectionUp
                                ) {
                                    val targetIndex = uiState.selectedAddon
                                        ?.let { addons.indexOf(it) + 2 } ?: 1
                                    focusFilterTarget(filterFocusTargets, scope, isFilterNavigating, filterFocusJob, targetIndex)
                                    true
                                } else {
                                    false
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Sets the navigating flag before applying the filter, so the list-focus effects do not take focus
 * while the new streams load. Any earlier focus job is cancelled, so only the latest move wins.
 * The chip of the chosen addon gets focus, or All (index 1) when the addon is null or has no
 * requester yet. The request runs in a launched coroutine rather than inline.
 */
fun selectAddonFilter(
    onAddonFilterSelected: (String?) -> Unit,
    scope: CoroutineScope,
    isFilterNavigating: MutableState<Boolean>,
    filterFocusJob: MutableState<Job?>,
    filterFocusTargets: List<FocusRequester>,
    addonFocusRequesters: Map<String, FocusRequester>,
    addon: String?
) {
    isFilterNavigating.value = true
    onAddonFilterSelected(addon)
    filterFocusJob.value?.cancel()
    filterFocusJob.value = scope.launch {
        val target = addon?.let { addonFocusRequesters[it] } ?: filterFocusTargets.getOrNull(1)
        runCatching { target?.requestFocus() }
    }
}

/**
 * An out-of-range index does nothing, and no flag or job is touched. Otherwise it behaves like
 * selectAddonFilter without changing the filter.
 */
fun focusFilterTarget(
    filterFocusTargets: List<FocusRequester>,
    scope: CoroutineScope,
    isFilterNavigating: MutableState<Boolean>,
    filterFocusJob: MutableState<Job?>,
    index: Int
) {
    if (index >= 0 && index < filterFocusTargets.size) {
        isFilterNavigating.value = true
        filterFocusJob.value?.cancel()
        filterFocusJob.value = scope.launch {
            runCatching { filterFocusTargets[index].requestFocus() }
        }
    }
}

/**
 * Returns 0 when hidden. Otherwise it returns the largest of the base inset and the insets of the
 * visible elements. For example, with a measured value of 0, a fallback of 48, a visible first
 * inset of 60 and a hidden second inset of 100, the result is max(48, 60, 0, 0) = 60.
 */
fun resolveOverlayInset(
    isHidden: Boolean,
    useMeasured: Boolean,
    measured: Float,
    fallback: Float,
    firstVisible: Boolean,
    firstInset: Float,
    secondVisible: Boolean,
    secondInset: Float,
    thirdVisible: Boolean,
    thirdInset: Float
): Float {
    if (isHidden) {
        return 0f
    }
    // A measured value is only trusted once it is positive.
    val base = if (useMeasured) measured.takeIf { it > 0f } ?: fallback else 0f
    return maxOf(
        base,
        if (firstVisible) firstInset else 0f,
        if (secondVisible) secondInset else 0f,
        if (thirdVisible) thirdInset else 0f
    )
}

/**
 * Uses decimal thresholds: 2,500,000 gives "2.5 Mbps", 640,000 gives "640 kbps", and 999 gives
 * "999 bps". The kbps form has no decimals, and the separator follows the default locale.
 */
fun formatBitrate(bitsPerSecond: Int): String {
    if (bitsPerSecond >= 1000000) {
        return String.format("%.1f Mbps", bitsPerSecond / 1000000.0)
    }
    if (bitsPerSecond >= 1000) {
        return String.format("%.0f kbps", bitsPerSecond / 1000.0)
    }
    return "$bitsPerSecond bps"
}

// Only buffers of the standard 64 KiB size are pooled, and the pool holds at most 64 of them.
fun recyclePcmBuffer(buffer: ByteArray) {
    if (buffer.size != 65536) {
        return
    }
    val pool = pcmBufferPool
    // The size check and the add run under one lock on the pool, so two threads cannot both pass
    // the check. A buffer that arrives when the pool is full is simply not kept.
    synchronized(pool) {
        if (pool.size < 64) {
            pool.addLast(buffer)
        }
    }
}
