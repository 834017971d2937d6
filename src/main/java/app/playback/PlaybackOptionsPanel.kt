package app.playback

import app.ui.settings.SettingsComponents

/** The playback options' panel, in the form its restart block (ui2.ConsentDialogLambda kind 1) calls it. */
object PlaybackOptionsPanel {
    /** Its switch: [value] as its text, [enabled] its state; a change hands the new state on (the owner only scopes it). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun Content(enabled: Boolean?, value: Any?, owner: androidx.lifecycle.w_2, onChange: Function1<Any?, Any?>, composer: h1.o_2?, changed: Int) =
        SettingsComponents.ToggleRow(value.toString(), null, enabled == true, { onChange(it) })
}
