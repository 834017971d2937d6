// Stand-in for Compose's stringResource (plain and formatted) and LazyColumn in compiled form under the copied
// name that app/ui/UiContentLambda calls: the context's strings (u6.g_2) and each item composed in order (g0.LazyList).
package compat

import androidx.compose.runtime.Composer

object ResourceComposables {
    @JvmStatic
    fun stringResource(id: Int, composer: Composer?): String = u6.g_2.L(id, composer)

    @JvmStatic
    fun formattedStringResource(id: Int, formatArgs: Array<out Any?>, composer: Composer?): String = u6.g_2.M(id, formatArgs, composer)

    /** LazyColumn(modifier, state, contentPadding, arrangement, alignment, flingBehavior, userScrollEnabled, overscroll, content, ...) */
    @JvmStatic
    fun lazyColumn(modifier: app.ui.modifier.Modifier?, state: g0.e0_2?, contentPadding: Any?, arrangement: Any?, alignment: Any?,
                   flingBehavior: Any?, userScrollEnabled: Boolean, overscroll: Any?, content: Any?, composer: Composer?,
                   changed: Int, defaults: Int) = app.compose.UiHelpers.LazyColumn(modifier, state, contentPadding, arrangement, alignment,
        flingBehavior, userScrollEnabled, overscroll, content as Function1<*, *>, composer, changed, defaults)
}
