package components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** The cancel and (red) delete labels of a SysalinDialog's destructive button pair (app.ui.settings.SysalinDialogActions), made once. */
object DialogButtonContents {
    @JvmField val firstButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_cancel)) }
    @JvmField val secondButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_delete)) }
}
