package ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text

/** The button labels of this package's dialog rows (SysalinDialogContent), made once. */
object ComposableSingletons {
    /** The confirm and cancel pair of the first dialog row. */
    @JvmField val confirmLabel: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.ok)) }
    @JvmField val cancelLabel: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.cancel)) }

    /** The second row asks a question: yes or no. */
    @JvmField val secondaryConfirmLabel: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.yes)) }
    @JvmField val secondaryCancelLabel: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.no)) }

    /** The workspace header's reset (the search and filter) and refresh (the index) labels. */
    @JvmField val resetLabel: @Composable RowScope.() -> Unit = { Text("Reset") }
    @JvmField val refreshLabel: @Composable RowScope.() -> Unit = { Text("Refresh") }
}
