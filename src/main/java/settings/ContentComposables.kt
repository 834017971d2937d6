package settings

import x1.Slots

/** The settings blocks that SettingsRowLambda restarts. */
object ContentComposables {
    /** A block (kind 2): its content in its modifier; while disabled it is only shown dimmed, which nothing draws here. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun renderContent(modifier: app.ui.modifier.Modifier?, enabled: Boolean, content: app.state.lambda.ComposableLambda, composer: app.state.Composer?, changed: Int, defaults: Int) =
        Slots.clickable(composer, modifier, null, enabled) { Slots.plain(content, composer) }
}
