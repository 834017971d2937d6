package app.ui.settings

/** Where a settings page's rows send their events (app.ui.ReceiptPayload kind 9 hands it to BooleanToggle.render). */
interface SettingsCallback : (SettingsEvent) -> Unit

/** The settings content that app.ui.ReceiptPayload kind 9 hands BooleanToggle.render; no line reads it, so it is carried only. */
class ContentType2
