// Stand-in for Compose's stringResource under the copied name that app.ui.ScreenContentLambda kind 13 uses (see u6.g_2).
package app.ui.res

object StringResources {
    @JvmStatic
    fun stringResource(id: Int, composer: androidx.compose.runtime.Composer?): String = u6.g_2.L(id, composer)
}
