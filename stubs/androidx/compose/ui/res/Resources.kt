// Stand-in for Compose's resource readers: the app's own strings through LocalContext.
package androidx.compose.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

@Composable
fun stringResource(id: Int): String = u6.g_2.L(id, currentComposer)

@Composable
fun stringResource(id: Int, vararg formatArgs: Any): String = u6.g_2.M(id, formatArgs, currentComposer)
