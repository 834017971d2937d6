package app.ui.settings

import androidx.lifecycle.ViewModel

/** The autoplay settings dialog's view model (app.player.PlayerRouteContent kind 3); its callers add the members they call. */
open class AutoplayState : ViewModel()
