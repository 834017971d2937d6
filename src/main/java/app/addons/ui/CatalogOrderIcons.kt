package app.addons.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.tv.material3.Icon

/** The catalog order row's move buttons (app.home.UiLambda kind 22): their arrows. */
object CatalogOrderIcons {
    val moveUp: @Composable RowScope.() -> Unit = { Icon(a.b_2.m(), contentDescription = null) }
    val moveDown: @Composable RowScope.() -> Unit = { Icon(a.b_2.n(), contentDescription = null) }
}
