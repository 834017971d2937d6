package focus

import androidx.compose.runtime.compositionLocalOf

/** Home's content, where focus goes when it enters home. */
val LocalHomeFocusRequester = compositionLocalOf<androidx.compose.ui.focus.FocusRequester?> { null }

/** Where focus goes down to from home's source menus. */
val LocalHomeDownFocusRequester = compositionLocalOf { androidx.compose.ui.focus.FocusRequester() }
