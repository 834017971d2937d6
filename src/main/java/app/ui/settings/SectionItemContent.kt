package app.ui.settings

import com.sysalin.tv.data.local.SettingsStore

/**
 * The rows under an open playback settings section (app.ui.SectionListContent kind 1). No file of the
 * first commit says which rows a section holds (NamedChoice gives no constants, and nothing builds
 * kind 1), so an open section shows nothing under its header.
 */
class SectionItemContent(
    val choice: NamedChoice,
    val store: SettingsStore?,
    val settingsState: SettingsState?,
    val compact: Boolean,
    val onItemClick: (Any?) -> Any?,
    val onItemSelect: ((Any?) -> Any?)?,
    val onDismiss: (() -> Any?)?,
    val onReset: (() -> Any?)?,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = Unit
}
