package app.addons.ui

import app.account.ui.ScreenLambda

/** The catalog order list's fixed items (app.ui.ScreenLambda kind 27): while it loads (ScreenLambda kind 21), and when it has no catalogs (kind 22). */
object CatalogOrderItems {
    @JvmField
    val loading = ScreenLambda(21)

    @JvmField
    val empty = ScreenLambda(22)
}
