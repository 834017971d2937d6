package app.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Icon
import app.design.tokens.sysalinColors
import com.manitux.nuviotv.R

/** A folder row's move-up arrow (app.home.CollectionContentLambda case 2), in the tertiary text colour when [dimmed]. */
@Composable
fun ArrowUpIcon(dimmed: Boolean) =
    Icon(Icons.Default.KeyboardArrowUp, stringResource(R.string.cd_move_up), tint = if (dimmed) sysalinColors().textTertiary else Color.Unspecified)

/** A folder row's move-down arrow, in the tertiary text colour when [dimmed]. */
@Composable
fun ArrowDownIcon(dimmed: Boolean) =
    Icon(Icons.Default.KeyboardArrowDown, stringResource(R.string.cd_move_down), tint = if (dimmed) sysalinColors().textTertiary else Color.Unspecified)
