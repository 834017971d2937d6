package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.tv.material3.Text
import androidx.compose.ui.res.stringResource
import app.design.tokens.LocalAppColors
import com.manitux.nuviotv.R

/** An event of the detail screen, handed to [MetaDetailsViewModel.onEvent]. */
abstract class ComposableActions {
    companion object {
        /** A loading placeholder in [shape] (a list item's, ItemsContentLambda): the modifier's block in the placeholder colour. */
        @JvmStatic
        fun render(shape: shape.ShapeSpec, modifier: app.ui.modifier.Modifier, composer: Any?, changed: Int, defaults: Int) {
            Box(y.n_2.g(modifier, LocalAppColors.current.placeholder.value.toLong(), shape))
        }

        /** The label of a dialog card's extra button (SysalinDialogContent); a reading of its name: "More". */
        @JvmField val extraContent: @Composable RowScope.() -> Unit = { Text("More") }

        /** The shuffle dialog's close button (ShuffleDialogContent). */
        @JvmField val CardShape: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_close)) }

        /** The shuffle dialog's button that draws another episode (ShuffleDialogContent). */
        @JvmField val DividerColor: @Composable RowScope.() -> Unit = { Text("Shuffle again") }
    }
}
