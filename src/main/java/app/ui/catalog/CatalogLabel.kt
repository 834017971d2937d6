package app.ui.catalog

import androidx.tv.material3.Text
import app.state.Composer

/** A catalog's label in the form that its restart lambda (app.ui.ScreenContentLambda kind 15) calls it: the label. */
@Suppress("UNUSED_PARAMETER")
fun CatalogLabel(changed: Int, composer: Composer, label: String) = Text(label)
