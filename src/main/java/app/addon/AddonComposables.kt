package app.addon

import app.account.ui.ScreenLambda

/** The addon screen's composable parts that ScreenLambda's kinds hand on: the read-only notice card's content (kind 10). */
object AddonComposables {
    @JvmField val panelContent = ScreenLambda(10)
}
