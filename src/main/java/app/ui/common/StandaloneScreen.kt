package app.ui.common

import app.state.Composer
import app.ui.settings.SwitchFunction2
import app.ui.settings.restartGroup

/** A screen shown on its own, outside the navigation host's routes; it is handed no content, so it shows none. */
object StandaloneScreen {
    fun Content(changed: Int, composer: Composer) = composer.restartGroup(SwitchFunction2(changed, 7) as Function2<*, *, *>) {}
}
