package app.plugins

import app.state.Composer
import app.ui5.PluginMessageDialog

/** The plugin notice dialog: the pending plugin message ([PluginMessageDialog]) under its other name. */
object PluginNoticeDialog {
    fun Content(changed: Int, composer: Composer) = PluginMessageDialog.show(changed, composer)
}
