package plugins

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** The risky plugin dialog's button labels (app.party.DialogContentLambda), made once. */
object PluginComposableSingletons {
    @JvmField val confirmContent: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.ok)) }
    @JvmField val cancelContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_cancel)) }
}
