/*
 * Shows one of three labels on a library button.
 */
package app.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.manitux.nuviotv.R
import ui.compose.b

@Composable
fun RowScope.LibraryButtonContent(manageLists: Boolean, inLibrary: Boolean) {
    // manageLists takes priority: when it is true the manage-lists label shows whatever inLibrary
    // is, otherwise inLibrary chooses between remove and add.
    b(if (manageLists) stringResource(R.string.library_manage_lists) else if (inLibrary) stringResource(R.string.hero_remove_from_library) else stringResource(R.string.hero_add_to_library))
}
