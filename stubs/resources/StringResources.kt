// Stand-in for Compose's stringResource under another copied name (see u6.g_2): plain and formatted.
package resources

object StringResources {
    @JvmStatic
    fun string(id: Int, composer: androidx.compose.runtime.Composer?): String = u6.g_2.L(id, composer)

    @JvmStatic
    fun stringResource(id: Int, composer: androidx.compose.runtime.Composer?): String = u6.g_2.L(id, composer)

    @JvmStatic
    fun formatted(id: Int, formatArgs: Array<out Any?>, composer: androidx.compose.runtime.Composer?): String = u6.g_2.M(id, formatArgs, composer)
}
