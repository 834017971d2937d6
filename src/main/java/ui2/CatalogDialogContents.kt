package ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** The catalog dependency dialog's buttons (app.home.UiLambda kind 2): cancel and install (OK, as SysalinTrDialogs' own row). */
object CatalogDialogContents {
    val cancel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_cancel)) }
    val confirm: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.ok)) }
}
