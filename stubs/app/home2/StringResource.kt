// Stand-in for Compose's stringResource under the app's copied name, in source and compiled form, with or without format arguments
// (see u6.g_2.L).
package app.home2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

@Composable
fun stringResource(id: Int): String = u6.g_2.L(id, currentComposer)

fun stringResource(id: Int, composer: Composer?): String = u6.g_2.L(id, composer)

/** stringResource with format arguments, in compiled form (see u6.g_2.M). */
fun formatStringResource(id: Int, formatArgs: Array<out Any?>, composer: Composer?): String = u6.g_2.M(id, formatArgs, composer)
