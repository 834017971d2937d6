package app.addons.ui

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** The catalog order list's fixed items (app.ui.ScreenLambda kind 27): while it loads, and when it has no catalogs. */
object CatalogOrderItems {
    @JvmField
    val loading: Function3<g0.c_2, h1.o_2, Int, Unit> = { _, _, _ -> Text(stringResource(R.string.catalog_order_loading)) }

    @JvmField
    val empty: Function3<g0.c_2, h1.o_2, Int, Unit> = { _, _, _ -> Text(stringResource(R.string.catalog_order_empty)) }
}
