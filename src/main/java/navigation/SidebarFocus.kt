package navigation

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.focus.FocusRequester

/** The sidebar's focus requester, which the sidebar provides to the screens beside it (none without it). */
val LocalSidebarFocusRequester = compositionLocalOf<FocusRequester?> { null }
