// Stand-in for Compose's stringResource under the app's copied names (see u6.g_2).
package app.resources

object StringResources {
    @JvmStatic
    fun string(id: Int, composer: androidx.compose.runtime.Composer?): String = u6.g_2.L(id, composer)
}

object TextProvider {
    @JvmStatic
    fun string(id: Int, composer: androidx.compose.runtime.Composer?): String = u6.g_2.L(id, composer)
}
