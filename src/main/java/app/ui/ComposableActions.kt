package app.ui

import androidx.compose.foundation.layout.Box
import app.design.tokens.LocalAppColors

/** An event of the detail screen, handed to [MetaDetailsViewModel.onEvent]. */
abstract class ComposableActions {
    companion object {
        /** A loading placeholder in [shape] (a list item's, ItemsContentLambda): the modifier's block in the placeholder colour. */
        @JvmStatic
        fun render(shape: shape.ShapeSpec, modifier: app.ui.modifier.Modifier, composer: Any?, changed: Int, defaults: Int) {
            Box(y.n_2.g(modifier, LocalAppColors.current.placeholder.value.toLong(), shape))
        }
    }
}
