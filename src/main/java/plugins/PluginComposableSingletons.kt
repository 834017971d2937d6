package plugins

import app.profile.ui.SettingsLambda

/** The risky plugin dialog's button labels (app.party.DialogContentLambda), made once: the first commit's SettingsLambda 15 and 16. */
object PluginComposableSingletons {
    @JvmField val confirmContent = SettingsLambda(15)
    @JvmField val cancelContent = SettingsLambda(16)
}
