package settings

import androidx.compose.runtime.Composable
import app.ui.settings.SettingsComponents
import app.ui.settings.SettingsRow

/** A diagnostics section's header: its title and subtitle (the settings' section header). */
@Composable
fun DiagnosticsSectionHeader(title: String, subtitle: String) = SettingsComponents.SettingsHeader(title, subtitle)

/** One diagnostics value: its label and value as a settings row that does nothing when clicked. */
@Composable
fun SettingsInfoRow(label: String, value: String) = SettingsRow(label, value) {}

/** A diagnostics value as shown, in the planning panel ([detailed]) or not: the value itself (no file tells more). */
@Suppress("UNUSED_PARAMETER")
fun formatDiagValue(value: String, detailed: Boolean): String = value
