// Stand-in for Compose's stringResource under the app's copied names (see u6.g_2.L and M).
package app.resources

import androidx.compose.runtime.Composer

object Strings {
    @JvmStatic
    fun stringResource(id: Int, composer: Composer?): String = u6.g_2.L(id, composer)

    @JvmStatic
    fun string(id: Int, composer: Composer?): String = u6.g_2.L(id, composer)

    @JvmStatic
    fun formatted(id: Int, formatArgs: Array<out Any?>, composer: Composer?): String = u6.g_2.M(id, formatArgs, composer)
}
