package app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.Image
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Switch
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.LocalSettingsStore
import java.util.Locale

/** A titled card that groups a section's rows. */
@Composable
fun SettingsGroupCard(
    modifier: app.ui.modifier.Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier = modifier) {
        if (title != null) Text(text = title)
        if (subtitle != null) Text(text = subtitle)
        content()
    }
}

/** A clickable row with its title, subtitle and icon (SettingsComponents.SettingsItem in source form). */
@Composable
fun SettingsItem(title: String, subtitle: String?, onClick: () -> Unit, modifier: app.ui.modifier.Modifier = Modifier, icon: Any? = null) =
    SettingsComponents.SettingsItem(title, subtitle, null, onClick, modifier, null, false, null, icon, 0L, null, null, null, null, null, null,
        null, 1f, 0L, null, androidx.compose.runtime.currentComposer, 0, 0, 0)

/** A row that shows its setting's current value; clicking it opens the setting's choices. */
@Composable
fun SettingsValueItem(
    title: String,
    description: String? = null,
    value: String? = null,
    onClick: () -> Unit,
    enabled: Boolean = true,
    logoRawRes: Int? = null,
    icon: ImageVector? = null,
) {
    Surface(onClick = onClick, enabled = enabled) {
        if (logoRawRes != null) Image(painterResource(logoRawRes), contentDescription = title)
        if (icon != null) Icon(icon, contentDescription = title)
        Column {
            Text(text = title)
            if (description != null) Text(text = description)
        }
        if (value != null) Text(text = value)
    }
}

/** A row with a switch; clicking it turns the setting over. */
@Composable
fun SettingsToggleItem(title: String, description: String? = null, checked: Boolean, onClick: () -> Unit, enabled: Boolean = true) {
    SettingsComponents.SettingsToggleRow(title, description, checked, onClick, enabled)
}

/** A stored language as a reader sees it: the device's, none, forced only, or the language's name. */
@Composable
fun String.toLanguageDisplayName(): String = when (this) {
    "device" -> stringResource(R.string.language_device)
    "none" -> stringResource(R.string.language_none)
    "forced" -> stringResource(R.string.language_forced)
    else -> Locale(this).displayLanguage.ifEmpty { this }
}

/** The subtitle languages: the preferred one, then the second choice when there is one. */
@Composable
fun subtitleLanguageSummary(style: LocalSettingsStore): String {
    val first = style.preferredLanguage.toLanguageDisplayName()
    return style.secondaryPreferredLanguage?.let { "$first, ${it.toLanguageDisplayName()}" } ?: first
}

/** The decoder priority's choice: 0 device decoders only, 1 device decoders first, 2 the app's first. */
@Composable
fun Int.audioDecoderSummary(): String = stringResource(DECODER_PRIORITIES.getOrElse(this) { DECODER_PRIORITIES[1] })

val DECODER_PRIORITIES = listOf(R.string.audio_decoder_device_only, R.string.audio_decoder_prefer_device, R.string.audio_decoder_prefer_app)

/** A row with a title, a subtitle and a switch (see SettingsComponents.SettingsToggleRow), placed by [modifier]. */
@Composable
fun SettingsToggleRow(title: String, subtitle: String? = null, checked: Boolean, onToggle: () -> Unit, modifier: app.ui.modifier.Modifier = Modifier, enabled: Boolean = true) =
    SettingsComponents.SettingsToggleRow(title, subtitle, checked, onToggle, enabled, modifier)

/** The same row in compiled form (ComposeSectionRenderer's show-on-hero row): its icon, trailing slot and tint are not drawn here. */
fun SettingsToggleRow(title: String, subtitle: String?, checked: Boolean, onToggle: () -> Unit, modifier: app.ui.modifier.Modifier?, icon: Any?,
                      enabled: Boolean, trailing: Any?, iconTint: Long, compact: Boolean, composer: androidx.compose.runtime.Composer?, changed: Int, defaults: Int) =
    SettingsComponents.SettingsToggleRow(title, subtitle, checked, onToggle, enabled, modifier ?: Modifier)
