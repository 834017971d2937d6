package app.ui.settings

/** A settings change, handed to the screen's state holder, which writes it to its store. */
abstract class SettingsEvent {
    companion object {
        /**
         * The settings list's scroll indicators (IndicatorStyles): each is a drawn shape at its edge, shown while the list
         * can scroll that way; nothing is drawn here, so their content is empty.
         */
        @JvmField
        val startIndicatorContent = r1.s_2(0, { _: Any?, _: Any?, _: Any? -> }, false)

        @JvmField
        val endIndicatorContent = startIndicatorContent

        @JvmField
        val topIndicatorContent = startIndicatorContent

        @JvmField
        val bottomIndicatorContent = startIndicatorContent
    }
}

/** A settings change under the name that the custom-poster switch uses. */
typealias SettingsIntent = SettingsEvent
