package app.addons.ui

import app.account.ui.ScreenLambda

/** The catalog order row's move buttons (app.home.UiLambda kind 22): the first commit's app.account.ui.ScreenLambda kinds 23 and 24, the arrows. */
object CatalogOrderIcons {
    val moveUp = ScreenLambda(23)
    val moveDown = ScreenLambda(24)
}
