package addons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** The addon change under review, as the addons' confirmation dialog (app/ui/UiContentLambda kind 15) names it. */
typealias AddonConfirmState = app.addons.ui.PendingChangeInfo

/** The addon confirmation's button labels (app/ui/UiContentLambda kind 15): refuse and confirm. */
object AddonConfirmContent {
    @JvmField val cancelLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.addon_confirm_reject)) }
    @JvmField val confirmLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.addon_confirm_confirm)) }
}
