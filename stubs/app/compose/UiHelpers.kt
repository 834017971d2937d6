// Stand-in for Compose's stringResource and LazyColumn in compiled form under the copied name that the
// player's speed sheet (app.player.PlayerSpeedSheetContent) uses: the string of the context's resources
// (u6.g_2.L) and each item composed in order (g0.LazyList); nothing scrolls.
package app.compose

import androidx.compose.runtime.Composer

object UiHelpers {
    @JvmStatic
    fun stringResource(id: Int, composer: Composer?): String = u6.g_2.L(id, composer)

    /** LazyColumn(modifier, state, contentPadding, arrangement, alignment, flingBehavior, userScrollEnabled, overscroll, content, ...) */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun LazyColumn(modifier: app.ui.modifier.Modifier?, state: g0.e0_2?, contentPadding: Any?, arrangement: Any?, alignment: Any?,
                   flingBehavior: Any?, userScrollEnabled: Boolean, overscroll: Any?, content: Function1<*, *>, composer: Composer?,
                   changed: Int, defaults: Int) = g0.LazyList.compose(modifier, state, content, composer)
}
