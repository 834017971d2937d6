/*
 * Renders one of nine small TV Compose widgets from a numeric kind: the library header, a cloud
 * item card, a picker dialog body, a track row, a diagnostics section, a continue-watching style
 * option, a settings style card, OK and Cancel buttons, or, for any other kind, a home layout
 * card. The data and secondary values are untyped and each branch casts them to what it needs, so
 * the caller must pair every kind with matching values or the cast throws ClassCastException. The
 * selected flag means something different in each branch: a highlight, an "opening" notice, a
 * loading state, a disabled OK button, or extra diagnostics rows.
 */
package app.library.ui

import app.design.tokens.LayoutTokenDefaults
import android.media.MediaCodecList
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import cloud.CloudLibraryItem
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.SettingsUiStyle
import app.media.DiagnosticsSnapshot
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import player.TrackOption
import previews.CardStylePreview
import previews.ClassicLayoutPreview
import previews.GridLayoutPreview
import previews.ModernLayoutPreview
import previews.PosterStylePreview
import previews.WideStylePreview
import settings.DiagnosticsSectionHeader
import settings.SettingsInfoRow
import settings.formatDiagValue
import app.design.tokens.LocalNuvioColors
import app.util.languageDisplayName

/**
 * Holds the kind that picks the branch, the branch's main value, its second value and the selected
 * flag; invoke reads all four on every composition.
 */
class ComposeContentHost(
    val kind: Int,
    val data: Any?,
    val secondary: Any?,
    val selected: Boolean,
) {
    /**
     * Lets callers pass an enum with a MutableState in this argument order and forwards them to
     * the primary constructor in its own order.
     */
    constructor(data: Enum<*>, selected: Boolean, secondary: MutableState<*>, kind: Int) :
        this(kind, data, secondary, selected)

    /**
     * Takes a nullable String as the second value and forwards it in primary-constructor order;
     * kinds 1, 3 and 4 read the second value as a String.
     */
    constructor(secondary: String?, selected: Boolean, kind: Int, data: Any?) :
        this(kind, data, secondary, selected)

    @Composable
    operator fun invoke(scope: Any) {
        // Kinds 0 to 7 each have a branch; every other value, negatives included, falls through to
        // the home layout card.
        when (kind) {
            0 -> { // library header with the active source
                // The tab checked first when choosing the source label.
                val kinds = data as LibraryTab
                @Suppress("UNCHECKED_CAST")
                val onToggle = secondary as State<LibraryUiState>
                val colors = LocalNuvioColors.current
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.library_title),
                        color = if (selected) colors.textPrimary else Color.Unspecified,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = 0.5.sp,
                        style = MaterialTheme.typography.headlineMedium,
                    )
                    // Order matters: the Cloud and Servers tabs win over any source mode, an
                    // external source mode wins over Sysalin sync, and local is shown only when
                    // nothing else applies.
                    val sourceLabel = when {
                        kinds == LibraryTab.Cloud ->
                            stringResource(R.string.library_source_cloud).uppercase(Locale.ROOT)
                        kinds == LibraryTab.Servers ->
                            stringResource(R.string.library_source_servers).uppercase(Locale.ROOT)
                        onToggle.value.sourceMode == LibrarySourceMode.TRAKT -> "TRAKT"
                        onToggle.value.sourceMode == LibrarySourceMode.SIMKL -> "SIMKL"
                        onToggle.value.sourceMode == LibrarySourceMode.PRIVAVIA -> "PRIVAVIA"
                        onToggle.value.isSignedIn -> "SYSALIN"
                        else -> stringResource(R.string.library_source_local)
                    }
                    Text(
                        text = sourceLabel,
                        color = if (selected) colors.textTertiary else Color.Unspecified,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 2.sp,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
            }
            1 -> { // cloud library item card
                val item = data as CloudLibraryItem
                // An optional subtitle line under the item name; when it is null the line is left
                // out instead of shown empty.
                val onClick = secondary as String?
                val colors = LocalNuvioColors.current
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 14.dp),
                    verticalArrangement = Arrangement.spacedBy(9.dp),
                ) {
                    Text(
                        text = item.name,
                        color = colors.textPrimary,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    if (onClick != null) {
                        Text(
                            text = onClick,
                            color = colors.textSecondary,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Blank provider names become null so the meta line below drops them
                        // instead of showing an empty slot.
                        val source = item.providerName.takeUnless { it.isBlank() }
                        val kindLabel = cloudItemKindLabel(item.type)
                        // A null or blank status falls back to the ready string, so the meta line
                        // always has a status part.
                        val status = item.status?.takeUnless { it.isBlank() }
                            ?: stringResource(R.string.cloud_library_status_ready)
                        // listOfNotNull drops null parts before joining, so separators never
                        // double up; for example a null source with kind "A", status "B" and size
                        // "C" gives "A • B • C".
                        val meta = listOfNotNull(source, kindLabel, status, formatCloudSize(item.sizeBytes))
                            .joinToString(" \u2022 ")
                        Text(
                            text = meta,
                            modifier = Modifier.weight(1f),
                            color = colors.textTertiary,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // While selected the card shows the opening notice instead of the file
                        // count.
                        val filesText = if (selected) {
                            stringResource(R.string.cloud_library_opening)
                        } else {
                            // The count picks one of three strings: 0 and 1 have their own text,
                            // and any larger count is passed as the format argument.
                            when (val size = item.playableFiles().size) {
                                0 -> stringResource(R.string.cloud_library_no_playable_files)
                                1 -> stringResource(R.string.cloud_library_one_playable_file)
                                else -> stringResource(R.string.cloud_library_playable_file_count, size)
                            }
                        }
                        Text(
                            text = filesText,
                            color = if (item.playableFiles().isEmpty()) colors.textTertiary else colors.success,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
            }
            2 -> { // dialog body: loading text or the option list
                // The option list handed to pickerItems along with the focus requester taken from
                // the second value.
                val item = data as List<*>
                val onClick = secondary as FocusRequester
                // Selected means the options are still loading, so only the loading text is drawn
                // and the list is not built.
                if (selected) {
                    Text(
                        text = stringResource(R.string.nuviotr_loading),
                        color = LocalNuvioColors.current.textSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth().heightIn(max = 320.dp),
                        verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.md),
                    ) {
                        pickerItems(item, onClick)
                    }
                }
            }
            3 -> { // track row with language and detail lines
                val style = data as TrackOption
                // A detail line that must not be null here; it is shown only when it is not blank.
                val onClick = secondary as String
                val colors = LocalNuvioColors.current
                // Selected rows use the selected text color at full, 0.82 and 0.72 alpha for
                // title, language and detail; unselected rows use dark gray for the first two and
                // the tertiary color for details.
                val titleColor = if (selected) colors.selectedText else Color.DarkGray
                val languageColor = if (selected) {
                    colors.selectedText.copy(alpha = 0.82f)
                } else {
                    Color.DarkGray.copy(alpha = 0.72f)
                }
                val detailColor = if (selected) colors.selectedText.copy(alpha = 0.72f) else colors.textTertiary
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = LayoutTokenDefaults.tokens.xl, vertical = LayoutTokenDefaults.tokens.lg),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.md),
                    ) {
                        Text(
                            text = style.label,
                            color = titleColor,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        val language = style.language
                        // "und" marks an undetermined language
                        if (language != null && language.isNotBlank() && language != "und") {
                            Text(
                                text = languageDisplayName(language),
                                color = languageColor,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        if (onClick.isNotBlank()) {
                            Text(
                                text = onClick,
                                color = detailColor,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                    if (selected) {
                        // The check icon has no content description.
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = null,
                            tint = colors.selectedText,
                        )
                    }
                }
            }
            // Kind 4 reads a DiagnosticsSnapshot and a String; see the helper.
            4 -> renderDiagnosticsSection()
            5 -> { // continue watching card style option
                val rows = data as ContinueWatchingCardStyle
                @Suppress("UNCHECKED_CAST")
                val focused = secondary as State<Boolean>
                val colors = LocalNuvioColors.current
                Column(
                    modifier = Modifier.fillMaxWidth().padding(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Every preview gets a fixed 112 dp box, so all options line up at the same
                    // height.
                    Box(modifier = Modifier.fillMaxWidth().height(112.dp)) {
                        when (rows) {
                            ContinueWatchingCardStyle.CARD -> CardStylePreview(modifier = Modifier.fillMaxSize())
                            ContinueWatchingCardStyle.WIDE -> WideStylePreview(modifier = Modifier.fillMaxSize())
                            ContinueWatchingCardStyle.POSTER -> PosterStylePreview(modifier = Modifier.fillMaxSize())
                        }
                    }
                    Spacer(modifier = Modifier.height(6.dp))
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (selected) {
                            Icon(
                                imageVector = Icons.Filled.Check,
                                contentDescription = stringResource(R.string.cd_selected),
                                modifier = Modifier.size(LayoutTokenDefaults.tokens.xxl).padding(end = 6.dp),
                                tint = colors.accent,
                            )
                        }
                        // A when expression over the enum must cover every value, so a new card
                        // style needs its label here.
                        val label = when (rows) {
                            ContinueWatchingCardStyle.CARD -> stringResource(R.string.layout_cw_card_style_card)
                            ContinueWatchingCardStyle.WIDE -> stringResource(R.string.layout_cw_card_style_wide)
                            ContinueWatchingCardStyle.POSTER -> stringResource(R.string.layout_cw_card_style_poster)
                        }
                        Text(
                            text = label,
                            color = if (!selected && !focused.value) colors.textSecondary else colors.textPrimary,
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }
                }
            }
            // Kind 6 reads a SettingsUiStyle and a State<Boolean>; see the helper.
            6 -> renderSettingsStyleCard()
            7 -> { // dialog action buttons
                @Suppress("UNCHECKED_CAST")
                val entries = data as () -> Unit
                @Suppress("UNCHECKED_CAST")
                val onSecondary = secondary as () -> Unit
                val colors = LocalNuvioColors.current
                Button(
                    onClick = entries,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !selected,
                ) {
                    Text(text = stringResource(android.R.string.ok))
                }
                Button(
                    onClick = onSecondary,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.colors(
                        containerColor = colors.surface,
                        contentColor = colors.textPrimary,
                    ),
                ) {
                    Text(text = stringResource(android.R.string.cancel))
                }
            }
            else -> { // home layout option card
                val value = data as HomeLayout
                @Suppress("UNCHECKED_CAST")
                val selectionValue = secondary as State<Boolean>
                val colors = LocalNuvioColors.current
                // The outer Box lets the check icon sit over the top end corner of the card
                // without moving the column's content.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(LayoutTokenDefaults.tokens.xxl),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // A fixed 200 dp preview box keeps every layout card the same height.
                        Box(modifier = Modifier.fillMaxWidth().height(200.dp)) {
                            when (value) {
                                HomeLayout.CLASSIC -> ClassicLayoutPreview(modifier = Modifier.fillMaxSize())
                                HomeLayout.GRID -> GridLayoutPreview(modifier = Modifier.fillMaxSize())
                                HomeLayout.MODERN -> ModernLayoutPreview(modifier = Modifier.fillMaxSize())
                            }
                        }
                        Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.xxl))
                        val title = when (value) {
                            HomeLayout.CLASSIC -> stringResource(R.string.layout_classic)
                            HomeLayout.GRID -> stringResource(R.string.layout_grid)
                            HomeLayout.MODERN -> stringResource(R.string.layout_modern)
                        }
                        Text(
                            text = title,
                            color = if (!selected && !selectionValue.value) colors.textSecondary else colors.textPrimary,
                            style = MaterialTheme.typography.titleLarge,
                        )
                        Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.md))
                        val description = when (value) {
                            HomeLayout.CLASSIC -> stringResource(R.string.layout_classic_desc)
                            HomeLayout.GRID -> stringResource(R.string.layout_grid_desc)
                            HomeLayout.MODERN -> stringResource(R.string.layout_modern_desc)
                        }
                        Text(
                            text = description,
                            color = colors.textTertiary,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    if (selected) {
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = stringResource(R.string.cd_selected),
                            modifier = Modifier.align(Alignment.TopEnd)
                                .padding(LayoutTokenDefaults.tokens.lg)
                                .size(LayoutTokenDefaults.tokens.xxxl),
                            tint = colors.accent,
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun renderDiagnosticsSection() {
        val preferredVersionAtInstall = data as DiagnosticsSnapshot
        // A fallback text used both as the device label when the manufacturer and model are blank,
        // and as the display value when HDR capabilities are not known.
        val displayMetrics = secondary as String
        DiagnosticsSectionHeader(
            stringResource(R.string.diag_section_source_hardware),
            stringResource(R.string.diag_section_source_hardware_sub),
        )
        SettingsInfoRow(stringResource(R.string.diag_label_host), preferredVersionAtInstall.host)
        val whenMs = preferredVersionAtInstall.timestampMs
        // A zero timestamp is shown as a dash instead of a 1970 date.
        val whenText = if (whenMs == 0L) {
            "—"
        } else {
            // The time is formatted in the device's default time zone with US locale digits; a new
            // formatter is made on each composition.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(whenMs))
        }
        SettingsInfoRow(stringResource(R.string.diag_label_when), whenText)
        // Both build fields are trimmed and null becomes empty, so the rules below only need to
        // check for blank.
        val manufacturer = android.os.Build.MANUFACTURER?.trim().orEmpty()
        val model = android.os.Build.MODEL?.trim().orEmpty()
        // The manufacturer is dropped when the model already starts with it; for example "foo"
        // with "Foo X1" gives "Foo X1", "foo" with "X1" gives "foo X1", and both blank gives the
        // fallback text.
        val deviceLabel = when {
            model.isBlank() -> manufacturer.ifBlank { displayMetrics }
            manufacturer.isBlank() -> model
            model.startsWith(manufacturer, ignoreCase = true) -> model
            else -> "$manufacturer $model"
        }.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString() }
        SettingsInfoRow(stringResource(R.string.diag_label_device), deviceLabel)

        // Starts as the fallback text and is replaced only when HDR capabilities are known.
        var displayValue = displayMetrics
        if (preferredVersionAtInstall.hdrCapsKnown) {
            // DV comes first, HDR10+ is shown instead of HDR10 when both are set, and SDR is used
            // when none of Dolby Vision, HDR10 or HDR10+ is reported. For example, dolbyVision with hdr10
            // gives "DV HDR10", and no flags give "SDR".
            val summary = buildString {
                // Each tag is appended with a trailing space, and the trim after the block removes
                // the last one, so all three flags give "DV HDR10+".
                if (preferredVersionAtInstall.displayDv) {
                    append("DV ")
                }
                if (preferredVersionAtInstall.displayHdr10Plus) {
                    append("HDR10+ ")
                } else if (preferredVersionAtInstall.displayHdr10) {
                    append("HDR10 ")
                }
                if (!preferredVersionAtInstall.displayDv && !preferredVersionAtInstall.displayHdr10 &&
                    !preferredVersionAtInstall.displayHdr10Plus
                ) {
                    append("SDR")
                }
            }.trim()
            if (summary.isNotBlank()) {
                displayValue = summary
            }
        }
        SettingsInfoRow(stringResource(R.string.diag_label_display), formatDiagValue(displayValue, selected))

        // Only two outcomes: the available or not available string, based on the snapshot's DV7
        // decoder flag.
        val dv7Value = stringResource(
            if (preferredVersionAtInstall.codecDv7Supported) {
                R.string.diag_value_available
            } else {
                R.string.diag_value_not_available
            },
        )
        SettingsInfoRow(stringResource(R.string.diag_label_dv7_decoder), formatDiagValue(dv7Value, selected))

        // Without a reported decoder, look for a platform decoder that handles Dolby Vision.
        val dvDecoder = preferredVersionAtInstall.dv81DecoderName
            ?: runCatching {
                // REGULAR_CODECS lists codecs meant for normal playback; encoders are skipped, and
                // the first decoder whose MIME types include video/dolby-vision wins, matched
                // ignoring case.
                MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
                    .filter { !it.isEncoder }
                    .firstOrNull { info ->
                        info.supportedTypes.any { it.equals("video/dolby-vision", ignoreCase = true) }
                    }
                    ?.name
            }.getOrNull()?.let { stringResource(R.string.diag_value_decoder_hidden, it) }
            ?: stringResource(R.string.diag_value_none)
        SettingsInfoRow(stringResource(R.string.diag_label_dv_decoder), formatDiagValue(dvDecoder, selected))

        val bridgeValue = stringResource(
            if (preferredVersionAtInstall.bridgeReady) R.string.diag_value_ready else R.string.diag_value_not_ready,
        )
        SettingsInfoRow(stringResource(R.string.diag_label_dv_bridge), formatDiagValue(bridgeValue, selected))

        // Bridge version and reason rows appear only while selected, and each one only when its
        // value is not null.
        if (selected) {
            val bridgeVersion = preferredVersionAtInstall.bridgeVersion
            if (bridgeVersion != null) {
                SettingsInfoRow(stringResource(R.string.diag_label_bridge_version), bridgeVersion)
            }
            val bridgeReason = preferredVersionAtInstall.bridgeReason
            if (bridgeReason != null) {
                SettingsInfoRow(stringResource(R.string.diag_label_bridge_reason), bridgeReason)
            }
        }
    }

    @Composable
    private fun renderSettingsStyleCard() {
        val style = data as SettingsUiStyle
        @Suppress("UNCHECKED_CAST")
        val textRes = secondary as State<Boolean>
        val colors = LocalNuvioColors.current
        Column(modifier = Modifier.fillMaxWidth().padding(LayoutTokenDefaults.tokens.xl)) {
            Box(modifier = Modifier.fillMaxWidth()) {
                val title = when (style) {
                    SettingsUiStyle.CLASSIC -> stringResource(R.string.settings_style_classic)
                    SettingsUiStyle.ZEN -> stringResource(R.string.settings_style_zen)
                    SettingsUiStyle.HORIZON -> stringResource(R.string.settings_style_horizon)
                }
                Text(
                    text = title,
                    modifier = Modifier.align(Alignment.CenterStart),
                    color = if (!textRes.value && !selected) colors.textSecondary else colors.textPrimary,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelLarge,
                )
                if (selected) {
                    // This check uses the primary color and 16 dp size, unlike the accent-colored
                    // checks on the layout and card style options.
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = stringResource(R.string.cd_selected),
                        modifier = Modifier.size(16.dp).align(Alignment.CenterEnd),
                        tint = colors.primary,
                    )
                }
            }
            Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.sm))
            // A when expression over the enum must cover every style, so a new settings style
            // needs a description here; it is limited to two lines below.
            val description = when (style) {
                SettingsUiStyle.CLASSIC -> stringResource(R.string.settings_style_classic_desc)
                SettingsUiStyle.ZEN -> stringResource(R.string.settings_style_zen_desc)
                SettingsUiStyle.HORIZON -> stringResource(R.string.settings_style_horizon_desc)
            }
            Text(
                text = description,
                color = colors.textTertiary,
                maxLines = 2,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
